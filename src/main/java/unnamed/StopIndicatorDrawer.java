package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Draws the track's stop indicator at an offset, a dot in the active track colour for the enabled state. */
public final class StopIndicatorDrawer implements Function2<Object, Object, Object> {
    public final SliderColorSet colors;
    public final boolean enabled;

    public StopIndicatorDrawer(SliderColorSet colors, boolean enabled) {
        this.colors = colors;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object scope, Object offset) {
        ((DrawingScope) scope).drawCircle(this.colors.trackColor(this.enabled, true), 2.0f, (Long) offset);
        return Unit.INSTANCE;
    }
}
