package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    /** Folds a boolean into a running hash: {@code (hash + value) * multiplier}. */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static String appendAndClose(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
