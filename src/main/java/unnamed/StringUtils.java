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

    /** Remembers a node's compound key hash and sets it on the node being built. */
    public static void applyKeyHash(int hash, UiComposer composer, int value, NodeSetter setter) {
        composer.updateRememberedValue(Integer.valueOf(hash));
        composer.apply(Integer.valueOf(value), setter);
    }
}
