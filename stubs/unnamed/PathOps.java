package unnamed;

/** Stand-in for the toolkit's path operations. */
public final class PathOps {
    private PathOps() {
    }

    public static void addRoundRect(PathHolder path, RoundedRect rect) {
        path.path.shapes.add(rect);
    }
}
