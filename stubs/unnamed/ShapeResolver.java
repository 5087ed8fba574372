package unnamed;

/** Stand-in for the toolkit's shape tokens: the theme shape a token names. */
public final class ShapeResolver {
    private ShapeResolver() {
    }

    public static Shapes resolve(int token, UiComposer composer) {
        return new Shapes("token " + token);
    }
}
