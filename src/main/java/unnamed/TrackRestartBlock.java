/*
 * Captures all arguments of one SliderDefaults.Track call, including the stop-indicator and tick
 * drawers, so the composer can replay it with the composer it supplies.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Replays SliderDefaults.Track with the arguments of its last run. */
public final class TrackRestartBlock implements Function2<Object, Object, Object> {
    public final SliderDefaults owner;
    public final SliderStateModel state;
    public final UiModifier modifier;
    public final boolean enabled;
    public final SliderColorSet colors;
    public final Function2<Object, Object, Object> drawStopIndicator;
    public final Function3<Object, Object, Object, Object> drawTick;
    public final float thumbTrackGap;
    public final float trackInsideCorner;
    /**
     * These are the flags from the original call. On replay their lowest bit is set before
     * ChangeFlags.update, so 0 becomes 1 and 5 stays 5.
     */
    public final int changed;

    public TrackRestartBlock(SliderDefaults owner, SliderStateModel state, UiModifier modifier, boolean enabled, SliderColorSet colors, Function2<Object, Object, Object> drawStopIndicator,
            Function3<Object, Object, Object, Object> drawTick, float thumbTrackGap, float trackInsideCorner, int changed) {
        this.owner = owner;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.colors = colors;
        this.drawStopIndicator = drawStopIndicator;
        this.drawTick = drawTick;
        this.thumbTrackGap = thumbTrackGap;
        this.trackInsideCorner = trackInsideCorner;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The arguments keep the constructor's order, with the replaying composer inserted just
        // before the flags.
        this.owner.Track(this.state, this.modifier, this.enabled, this.colors, this.drawStopIndicator, this.drawTick, this.thumbTrackGap, this.trackInsideCorner,
                (UiComposer) composer, ChangeFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
