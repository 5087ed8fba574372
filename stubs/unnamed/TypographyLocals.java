package unnamed;

/** Stand-in for the toolkit's typography local. */
public final class TypographyLocals {
    public static final LocalKey TYPOGRAPHY = new LocalKey(new TextStyles(new TextAppearance("button"), new TextAppearance("title"), new TextAppearance("caption")));

    private TypographyLocals() {
    }
}
