package unnamed;

import kotlin.jvm.functions.Function0;

// Stands in for the UI toolkit's scroll axis range: a gives the current position.
public final class ScrollAxisRange {
    public final Function0 a;

    public ScrollAxisRange(Function0 a) {
        this.a = a;
    }
}
