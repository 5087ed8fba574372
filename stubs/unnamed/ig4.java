package unnamed;

// Stands in for the UI toolkit's rectangle factory: a builds one from a packed offset and size.
public final class ig4 {
    public static dy1 a(long offset, long size) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        float y = Float.intBitsToFloat((int) offset);
        return new dy1(x, y, x + Float.intBitsToFloat((int) (size >> 32)), y + Float.intBitsToFloat((int) size));
    }
}
