package unnamed;

/** Stand-in for the toolkit's font families. */
public final class FontFamilies {
    public static final String CODE_FONT = "monospace";

    private FontFamilies() {
    }
}
