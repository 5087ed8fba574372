package unnamed;

// Stands in for the UI toolkit's line metrics: d a line's top, b its bottom.
public final class LineMetrics {
    private final float[] tops;
    private final float[] bottoms;

    public LineMetrics(float[] tops, float[] bottoms) {
        this.tops = tops;
        this.bottoms = bottoms;
    }

    public float d(int line) {
        return tops[line];
    }

    public float b(int line) {
        return bottoms[line];
    }
}
