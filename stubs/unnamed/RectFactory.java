package unnamed;

/** Stand-in for the toolkit's rectangle factory. */
public final class RectFactory {
    private RectFactory() {
    }

    public static FloatRect fromOffsetAndSize(long offset, long size) {
        float x = OffsetPacking.getX(offset);
        float y = OffsetPacking.getY(offset);
        return new FloatRect(x, y, x + SizePacking.getWidth(size), y + SizePacking.getHeight(size));
    }
}
