package unnamed;

/** Stand-in for the toolkit's packed size in density-independent units, packed as sizes are. */
public final class DpSizes {
    private DpSizes() {
    }

    public static float getWidth(long size) {
        return SizePacking.getWidth(size);
    }

    public static float getHeight(long size) {
        return SizePacking.getHeight(size);
    }
}
