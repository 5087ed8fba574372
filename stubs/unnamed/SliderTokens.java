package unnamed;

/** Stand-in for the toolkit's slider sizes. */
public final class SliderTokens {
    public static final long thumbSize = SizePacking.of(20.0f, 44.0f);
    public static final float thumbTrackGap = 6.0f;
    public static final float trackInsideCorner = 2.0f;

    private SliderTokens() {
    }
}
