package unnamed;

/** Stand-in for the toolkit's placement scope: places children at packed (x, y) int positions. */
public abstract class LayoutPlacementScope {
    public abstract LayoutDirectionMode getParentLayoutDirection();

    public abstract int getParentWidth();

    public void place(MeasuredChild child, long position) {
        child.x = (int) (position >> 32);
        child.y = (int) position;
    }
}
