package unnamed;

/** Stand-in for the toolkit's path factory. */
public final class PathFactory {
    private PathFactory() {
    }

    public static PathHolder create() {
        return new PathHolder();
    }
}
