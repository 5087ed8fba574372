package unnamed;

public final class SpinnerArcDraw extends ArityFunction implements ReadObserver {
    public final long durationMs;
    public final StrokeStyle stroke;
    public final ValueHolder rotationState;
    public final ValueHolder progressState;
    public final ValueHolder tailState;
    public final ValueHolder offsetState;
    public final float strokeWidth;
    public final long delayMs;

    public SpinnerArcDraw(long j, StrokeStyle stroke, AnimatedValue rotation, AnimatedValue progress, AnimatedValue tail, AnimatedValue offset, float strokeWidth, long j2) {
        super(1);
        this.durationMs = j;
        this.stroke = stroke;
        this.rotationState = rotation;
        this.progressState = progress;
        this.tailState = tail;
        this.offsetState = offset;
        this.strokeWidth = strokeWidth;
        this.delayMs = j2;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawingScope drawScope = (DrawingScope) obj;
        long j = this.durationMs;
        StrokeStyle strokeStyle = this.stroke;
        ArcDrawer.drawArc(drawScope, 0.0f, 360.0f, j, strokeStyle);
        float f2 = ((Number) this.rotationState.getValue()).floatValue() * 216.0f % 360.0f;
        float f3 = ((Number) this.progressState.getValue()).floatValue();
        ValueHolder tail = this.tailState;
        float abs = Math.abs(f3 - ((Number) tail.getValue()).floatValue());
        float f5 = ((Number) this.offsetState.getValue()).floatValue() + (f2 + -90.0f);
        float f6 = ((Number) tail.getValue()).floatValue() + f5;
        float f7 = 0.0f;
        if (strokeStyle.cap != 0) {
            // Half the stroke width expressed as an angle on the arc, in degrees.
            f7 = this.strokeWidth / (ArcDrawer.SIZE / 2.0f) * 57.29578f / 2.0f;
        }
        ArcDrawer.drawArc(drawScope, f6 + f7, Math.max(abs, 0.1f), this.delayMs, strokeStyle);
        return VoidResult.INSTANCE;
    }
}
