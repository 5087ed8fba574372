/*
 * Draw callback for a circular progress indicator. It paints a full 360° track ring, then one arc
 * whose start and length come from four animated values read on every call, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SpinnerArcDraw extends Lambda<Object> implements Function1<Object, Object> {
    public final long trackColor;
    public final StrokeStyle stroke;
    public final ValueHolder rotationState;
    public final ValueHolder progressState;
    public final ValueHolder tailState;
    public final ValueHolder offsetState;
    public final float strokeWidth;
    public final long color;

    public SpinnerArcDraw(long trackColor, StrokeStyle stroke, AnimatedValue rotation, AnimatedValue progress, AnimatedValue tail, AnimatedValue offset, float strokeWidth, long color) {
        super(1);
        this.trackColor = trackColor;
        this.stroke = stroke;
        this.rotationState = rotation;
        this.progressState = progress;
        this.tailState = tail;
        this.offsetState = offset;
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawingScope drawScope = (DrawingScope) obj;
        StrokeStyle strokeStyle = this.stroke;
        ArcDrawer.drawArc(drawScope, 0.0f, 360.0f, this.trackColor, strokeStyle);
        // Each whole rotation unit advances the arc by 216°, wrapped below 360; for example,
        // rotation 1.5 gives 540 % 360 = 180.
        float rotationAngle = ((Number) this.rotationState.getValue()).floatValue() * 216.0f % 360.0f;
        float endAngle = ((Number) this.progressState.getValue()).floatValue();
        ValueHolder tail = this.tailState;
        // The arc length is the gap between progress and tail, whichever of the two is larger.
        float sweep = Math.abs(endAngle - ((Number) tail.getValue()).floatValue());
        // The start angle is tail plus offset plus rotation minus 90; for example, tail 10, offset
        // 5 and rotation 180 give 105.
        float offset = ((Number) this.offsetState.getValue()).floatValue() + (rotationAngle + -90.0f);
        float startAngle = ((Number) tail.getValue()).floatValue() + offset;
        float capAngle = 0.0f;
        // Only a non-zero cap gets the shift. For example, strokeWidth 4 with ArcDrawer.SIZE 40
        // gives 4/20 rad, about 11.46°, which halves to 5.73°.
        if (strokeStyle.cap != 0) {
            // Half the stroke width expressed as an angle on the arc, in degrees.
            capAngle = this.strokeWidth / (ArcDrawer.SIZE / 2.0f) * 57.29578f / 2.0f;
        }
        // The 0.1° floor keeps a tiny arc drawn even when progress equals tail.
        ArcDrawer.drawArc(drawScope, startAngle + capAngle, Math.max(sweep, 0.1f), this.color, strokeStyle);
        return Unit.INSTANCE;
    }
}
