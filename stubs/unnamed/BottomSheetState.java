package unnamed;

// Stands in for the UI toolkit's bottom sheet state: a_2 is its anchored state.
public final class BottomSheetState {
    public final SheetAnchorState a_2;

    public BottomSheetState(SheetAnchorState a_2) {
        this.a_2 = a_2;
    }
}
