package unnamed;

/**
 * b() marks the sheet visible before replacing L with a loaded state. a() resets L to NotLoadedState.a.
 */
public final class SheetStateCallbacks extends ResetLoadCallback {

    public final SnapshotMutableState visibleState;
    public final SheetContentState sheetState;

    public SheetStateCallbacks(SnapshotMutableState visibleState, SheetContentState sheetState) {
        this.visibleState = visibleState;
        this.sheetState = sheetState;
    }

    @Override
    public final void a() {
        sheetState.L = NotLoadedState.a;
    }

    @Override
    public final void b() {
        visibleState.setValue(Boolean.TRUE);
        LoadedState loadedState = new LoadedState(true);
        SheetContentState state = sheetState;
        state.L = loadedState;
    }
}
