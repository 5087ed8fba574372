package unnamed;

// Stands in for the UI toolkit's packed integer offset arithmetic: c adds two offsets.
public final class IntOffsets {
    public static long c(long first, long second) {
        int x = (int) (first >> 32) + (int) (second >> 32);
        int y = (int) first + (int) second;
        return ((long) x << 32) | (y & 0xffffffffL);
    }
}
