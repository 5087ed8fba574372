package unnamed;

/** Stand-in for the toolkit's constraints: min/max width and height, 16 bits each (0xFFFF is unbounded). */
public final class ConstraintFactory {
    public static final int INFINITY = 0xFFFF;

    private ConstraintFactory() {
    }

    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return (long) Math.min(minWidth, INFINITY) << 48 | (long) Math.min(maxWidth, INFINITY) << 32
                | (long) Math.min(minHeight, INFINITY) << 16 | Math.min(maxHeight, INFINITY);
    }
}
