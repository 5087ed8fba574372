package unnamed;

/** Stand-in for the toolkit's colour-scheme local and its token lookup. */
public final class ColorSchemeTokens {
    public static final LocalKey localColorScheme = new LocalKey(null);

    private ColorSchemeTokens() {
    }

    public static long colorFor(MaterialColorScheme scheme, int token) {
        return scheme.tokenColors[token];
    }
}
