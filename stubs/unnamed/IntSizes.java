package unnamed;

// Stands in for the UI toolkit's size conversion: b turns a packed integer size into a packed float size.
public final class IntSizes {
    public static long b(long intSize) {
        long width = Float.floatToRawIntBits((float) (int) (intSize >> 32));
        long height = Float.floatToRawIntBits((float) (int) intSize);
        return (width << 32) | (height & 0xffffffffL);
    }
}
