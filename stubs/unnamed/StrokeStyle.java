package unnamed;

/** Stand-in for the toolkit's stroke draw style; join and cap are 0..2 (miter/butt, round, bevel/square). */
public final class StrokeStyle extends DrawStyleBase {
    public final float width;
    public final float miter;
    public final int join;
    public final int cap;

    public StrokeStyle(float width, float miter, int join, int cap) {
        this.width = width;
        this.miter = miter;
        this.join = join;
        this.cap = cap;
    }

    @Override
    public String toString() {
        return "Stroke(" + width + ", cap " + cap + ")";
    }
}
