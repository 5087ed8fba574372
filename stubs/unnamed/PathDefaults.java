package unnamed;

/** Stand-in for the toolkit's vector path defaults. */
public final class PathDefaults {
    /** Non-zero winding. */
    public static final int fillType = 0;

    private PathDefaults() {
    }
}
