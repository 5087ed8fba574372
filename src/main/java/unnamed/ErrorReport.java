package unnamed;

/** A stream failure shown to the user: a code, what happened, and what to try. */
public final class ErrorReport {
    public final String code;
    public final String message;
    public final String hint;

    public ErrorReport(String code, String message, String hint) {
        this.code = code;
        this.message = message;
        this.hint = hint;
    }

    @Override
    public final String toString() {
        return "ErrorReport(code=" + this.code + ", message=" + this.message + ", hint=" + this.hint + ")";
    }
}
