package unnamed;

/** Stand-in for the toolkit's packed size, packed as offsets are: width high, height low. */
public final class SizePacking {
    private SizePacking() {
    }

    public static long of(float width, float height) {
        return OffsetPacking.of(width, height);
    }

    public static float getWidth(long size) {
        return OffsetPacking.getX(size);
    }

    public static float getHeight(long size) {
        return OffsetPacking.getY(size);
    }
}
