/*
 * A draw lambda for a slider track. Its colours, gap and corner sizes are fixed at construction,
 * while the thumb fraction and step count are read from the state on each draw. Redraws therefore
 * follow the state without rebuilding the block.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Draws the slider track: the active part from the start to the thumb gap, the inactive part after
 * it, a tick per step in the active or inactive tick colour, and the stop indicator at the end.
 */
public final class TrackDrawBlock implements Function1<Object, Object> {
    public final SliderStateModel state;
    public final long inactiveTrackColor;
    public final long activeTrackColor;
    public final long inactiveTickColor;
    public final long activeTickColor;
    public final float thumbTrackGap;
    public final float trackInsideCorner;
    public final Function2<Object, Object, Object> drawStopIndicator;
    public final Function3<Object, Object, Object, Object> drawTick;

    public TrackDrawBlock(SliderStateModel state, long inactiveTrackColor, long activeTrackColor, long inactiveTickColor, long activeTickColor, float thumbTrackGap,
            float trackInsideCorner, Function2<Object, Object, Object> drawStopIndicator, Function3<Object, Object, Object, Object> drawTick) {
        this.state = state;
        this.inactiveTrackColor = inactiveTrackColor;
        this.activeTrackColor = activeTrackColor;
        this.inactiveTickColor = inactiveTickColor;
        this.activeTickColor = activeTickColor;
        this.thumbTrackGap = thumbTrackGap;
        this.trackInsideCorner = trackInsideCorner;
        this.drawStopIndicator = drawStopIndicator;
        this.drawTick = drawTick;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawingScope scope = (DrawingScope) obj;
        float width = scope.width;
        float height = scope.height;
        float outerCorner = height / 2.0f;
        // With width 200, fraction 0.5 and gap 6, thumbX is 100, the inactive part starts at 106
        // and spans 94, and the active part starts at 0 and spans 94. At fraction 1 the inactive
        // start clamps to 200 and its width to 0.
        float thumbX = width * this.state.fraction;
        float inactiveStart = Math.min(thumbX + this.thumbTrackGap, width);
        SliderDefaults.drawRing(scope, OffsetPacking.of(inactiveStart, 0.0f), SizePacking.of(width - inactiveStart, height), this.inactiveTrackColor, this.trackInsideCorner, outerCorner);
        SliderDefaults.drawRing(scope, OffsetPacking.of(0.0f, 0.0f), SizePacking.of(Math.max(thumbX - this.thumbTrackGap, 0.0f), height), this.activeTrackColor, outerCorner, this.trackInsideCorner);
        for (int step = 1; step <= this.state.steps; step++) {
            // The steps divide the track into steps + 1 equal spans, so 3 steps put ticks at 0.25,
            // 0.5 and 0.75 with none at the ends, and 0 steps draw no ticks.
            float fraction = step / (float) (this.state.steps + 1);
            // A tick exactly at the thumb's fraction counts as active.
            this.drawTick.invoke(scope, OffsetPacking.of(width * fraction, height / 2.0f), fraction <= this.state.fraction ? this.activeTickColor : this.inactiveTickColor);
        }
        // The indicator is centred half the track height in from the right edge.
        this.drawStopIndicator.invoke(scope, OffsetPacking.of(width - outerCorner, height / 2.0f));
        return Unit.INSTANCE;
    }
}
