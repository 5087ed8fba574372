package unnamed;

import kotlin.jvm.functions.Function1;

// Stands in for the UI toolkit's anchored sheet state: d confirms a value change, e is the value.
public final class SheetAnchorState {
    public final Function1 d;
    public SheetValue e;

    public SheetAnchorState(Function1 d, SheetValue e) {
        this.d = d;
        this.e = e;
    }
}
