/*
 * A composable body that shows a source's busy state as a caption-styled label, or skips itself
 * when the composer reports that nothing needs redrawing.
 */
package unnamed;

import com.pelvario.cam.signaling.OnlineSourceSummary;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Badge content of a source row: "Busy" or "Available" in the state colour. */
public final class SummaryLambda implements Function2<Object, Object, Object> {
    public final OnlineSourceSummary summary;
    public final int kind;

    public SummaryLambda(OnlineSourceSummary summary, int kind) {
        this.summary = summary;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        UiComposer composer = (UiComposer) first;
        // Low two flag bits equal to 2, together with a skipping composer, keep the previous
        // output. For example, flags 6 can skip, while flags 0 always draw.
        if ((((Number) second).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean busy = this.summary.getBusy();
            TextAppearance style = ((TextStyles) composer.consume(TypographyLocals.TYPOGRAPHY)).captionStyle;
            // The label and the colour both follow busy, read once above, so they cannot disagree.
            TextLabel.render(busy ? "Busy" : "Available", null, busy ? AppColors.BUSY : AppColors.AVAILABLE, 0L, FontWeights.EMPHASIS, null, 0L, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530);
        }
        return Unit.INSTANCE;
    }
}
