package unnamed;

/** Stand-in for the toolkit's colour scheme: a colour per token, the surface colour, and the slider colours cached on it. */
public final class MaterialColorScheme {
    public final long[] tokenColors;
    public final long surfaceColor;
    public SliderColorSet cachedSliderColors;

    public MaterialColorScheme(long[] tokenColors, long surfaceColor) {
        this.tokenColors = tokenColors;
        this.surfaceColor = surfaceColor;
    }
}
