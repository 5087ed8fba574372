package unnamed;

/** Stand-in for the toolkit's rounded rectangle: bounds and the packed x/y radius of each corner. */
public final class RoundedRect {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final long topLeft;
    public final long topRight;
    public final long bottomRight;
    public final long bottomLeft;

    public RoundedRect(float left, float top, float right, float bottom, long topLeft, long topRight, long bottomRight, long bottomLeft) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    /**
     * Prints only each corner's x radius; the toolkit's rounded rectangle shows the y radii as
     * well.
     */
    @Override
    public String toString() {
        return "RoundedRect(" + left + "," + top + "," + right + "," + bottom + " radii " + OffsetPacking.getX(topLeft) + ","
                + OffsetPacking.getX(topRight) + "," + OffsetPacking.getX(bottomRight) + "," + OffsetPacking.getX(bottomLeft) + ")";
    }
}
