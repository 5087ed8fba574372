package unnamed;

/** Stand-in for the toolkit's typography: the styles these files use. */
public final class TextStyles {
    public final TextAppearance buttonStyle;
    public final TextAppearance titleStyle;
    public final TextAppearance captionStyle;

    public TextStyles(TextAppearance buttonStyle, TextAppearance titleStyle, TextAppearance captionStyle) {
        this.buttonStyle = buttonStyle;
        this.titleStyle = titleStyle;
        this.captionStyle = captionStyle;
    }
}
