package unnamed;

/** Stand-in for the toolkit's text: records the text with its colour, weight, family and style. */
public final class TextLabel {
    private TextLabel() {
    }

    public static void render(String text, UiModifier modifier, long color, long fontSize, Object fontWeight, Object fontFamily, long letterSpacing,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextAppearance style, UiComposer composer, int changed,
            int changed1, int defaults) {
        composer.record("text " + text + " " + Long.toHexString(color) + " " + style + (fontWeight != null ? " weight " + fontWeight : "")
                + (fontFamily != null ? " " + fontFamily : ""));
    }
}
