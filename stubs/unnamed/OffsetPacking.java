package unnamed;

/** Stand-in for the toolkit's packed offset: x in the high 32 bits, y in the low, as raw float bits. */
public final class OffsetPacking {
    private OffsetPacking() {
    }

    public static long of(float x, float y) {
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }

    public static float getX(long offset) {
        return Float.intBitsToFloat((int) (offset >>> 32));
    }

    public static float getY(long offset) {
        return Float.intBitsToFloat((int) offset);
    }

    /** An unspecified offset has NaN halves. */
    public static boolean isSpecified(long offset) {
        return !Float.isNaN(getX(offset)) && !Float.isNaN(getY(offset));
    }
}
