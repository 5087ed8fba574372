package unnamed;

/** Stand-in for the toolkit's colours: a colour is an ARGB value in the low 32 bits of a long. */
public final class ColorValues {
    public static final long DEFAULT_FILL = 0xFF000000L;
    /** The multiplier colour hashes fold with. */
    public static final int hashSeed = 31;

    private ColorValues() {
    }

    public static long withAlpha(float alpha, long color) {
        return (long) Math.round(alpha * 255.0f) << 24 | color & 0xFFFFFFL;
    }

    public static boolean colorEquals(long first, long second) {
        return first == second;
    }
}
