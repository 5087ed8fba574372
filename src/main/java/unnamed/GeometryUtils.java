/*
 * Clamps float or int values into an inclusive range.
 */
package unnamed;

public final class GeometryUtils {
    private GeometryUtils() {
    }

    public static float clamp(float value, float min, float max) {
        // When min exceeds max, min wins.
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
