package unnamed;

/** Stand-in for the toolkit's progress-arc drawing: an arc inset by half the stroke in a SIZE-wide square. */
public final class ArcDrawer {
    /** The spinner's diameter. */
    public static final float SIZE = 40.0f;

    private ArcDrawer() {
    }

    public static void drawArc(DrawingScope scope, float startAngle, float sweepAngle, long color, StrokeStyle stroke) {
        float inset = stroke.width / 2.0f;
        scope.drawArc(color, startAngle, sweepAngle, new FloatRect(inset, inset, scope.width - inset, scope.height - inset), stroke);
    }
}
