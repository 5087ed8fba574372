package unnamed;

// Stands in for the UI toolkit's sheet content state: L is its load state.
public final class SheetContentState {
    public Object L = NotLoadedState.a;
}
