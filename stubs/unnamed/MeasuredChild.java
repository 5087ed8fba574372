package unnamed;

/** Stand-in for the toolkit's placeable: a measured child's size and where it was placed. */
public final class MeasuredChild {
    public final int width;
    public final int height;
    public int x;
    public int y;

    public MeasuredChild(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
