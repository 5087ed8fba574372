package unnamed;

// Stands in for the UI toolkit's offset packing: a packs x and y floats into one long.
public final class he4 {
    public static long a(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
