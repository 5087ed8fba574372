package unnamed;

/** Stand-in for the toolkit's alignment callback: a packed (x, y) position for the free space left. */
public interface PlacementRule {
    long position(int freeWidth, int freeHeight, LayoutDirectionMode direction);
}
