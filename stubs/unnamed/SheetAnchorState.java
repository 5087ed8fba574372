package unnamed;

// Stands in for the UI toolkit's anchored sheet state: d confirms a value change, e is the value.
public final class SheetAnchorState {
    public final bm0 d;
    public w92 e;

    public SheetAnchorState(bm0 d, w92 e) {
        this.d = d;
        this.e = e;
    }
}
