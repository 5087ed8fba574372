package unnamed;

/** Stand-in for the toolkit's packed corner radius, packed as offsets are. */
public final class CornerRadii {
    private CornerRadii() {
    }

    public static long of(float x, float y) {
        return OffsetPacking.of(x, y);
    }
}
