package unnamed;

/** A camera check could not be made. */
public final class CameraCheckException extends Exception {
    public CameraCheckException(Throwable cause) {
        super(cause);
    }
}
