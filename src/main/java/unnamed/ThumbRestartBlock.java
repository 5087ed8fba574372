/*
 * Holds every argument of one SliderDefaults.Thumb call so the composer can run that call again.
 * invoke passes the arguments back unchanged except for the flags, and uses the composer supplied
 * to that invocation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Replays SliderDefaults.Thumb with the arguments of its last run. */
public final class ThumbRestartBlock implements Function2<Object, Object, Object> {
    public final SliderDefaults owner;
    public final InteractionSourceHandle source;
    public final UiModifier modifier;
    public final SliderColorSet colors;
    public final boolean enabled;
    public final long size;
    public final int changed;

    public ThumbRestartBlock(SliderDefaults owner, InteractionSourceHandle source, UiModifier modifier, SliderColorSet colors, boolean enabled, long size, int changed) {
        this.owner = owner;
        this.source = source;
        this.modifier = modifier;
        this.colors = colors;
        this.enabled = enabled;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The stored flags get their lowest bit set before ChangeFlags.update, so a stored 6
        // becomes 7 and a stored 7 stays 7.
        this.owner.Thumb(this.source, this.modifier, this.colors, this.enabled, this.size, (UiComposer) composer, ChangeFlags.update(this.changed | 1));
        return Unit.INSTANCE;
    }
}
