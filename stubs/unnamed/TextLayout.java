package unnamed;

// Stands in for the UI toolkit's text layout: e finds an offset's line, f and g its left and right,
// b its vertical metrics.
public final class TextLayout {
    public final LineMetrics b;
    private final int[] lineEnds;
    private final float[] lineLefts;
    private final float[] lineRights;

    public TextLayout(int[] lineEnds, float[] lineLefts, float[] lineRights, LineMetrics b) {
        this.lineEnds = lineEnds;
        this.lineLefts = lineLefts;
        this.lineRights = lineRights;
        this.b = b;
    }

    public int e(int offset) {
        for (int line = 0; line < lineEnds.length; line++) {
            if (offset < lineEnds[line]) {
                return line;
            }
        }
        return lineEnds.length - 1;
    }

    public float f(int line) {
        return lineLefts[line];
    }

    public float g(int line) {
        return lineRights[line];
    }
}
