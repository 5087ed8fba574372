/*
 * Throws IllegalArgumentException or IllegalStateException with the given message, and neither
 * method returns normally.
 */
package unnamed;

public final class ValidationUtils {
    private ValidationUtils() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
