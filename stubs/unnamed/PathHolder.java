package unnamed;

/** Stand-in for the toolkit's path: wraps the recorded path it adds shapes to. */
public final class PathHolder {
    public final RecordedPath path = new RecordedPath();
}
