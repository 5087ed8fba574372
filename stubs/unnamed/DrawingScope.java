package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the toolkit's draw scope: a canvas of a given size that records what is drawn on it. */
public class DrawingScope {
    public final float width;
    public final float height;
    /**
     * Records each call as text and renders nothing, unlike the toolkit's draw scope.
     */
    public final List<String> ops = new ArrayList<>();

    public DrawingScope(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void drawPath(PathHolder path, long color, DrawStyleBase style) {
        ops.add("path " + path.path.shapes + " " + Long.toHexString(color) + " " + style);
    }

    public void drawArc(long color, float startAngle, float sweepAngle, FloatRect bounds, DrawStyleBase style) {
        ops.add("arc " + startAngle + " " + sweepAngle + " " + bounds + " " + Long.toHexString(color) + " " + style);
    }

    public void drawCircle(long color, float radius, long center) {
        ops.add("circle " + radius + " at " + OffsetPacking.getX(center) + "," + OffsetPacking.getY(center) + " " + Long.toHexString(color));
    }
}
