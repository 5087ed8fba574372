package unnamed;

/**
 * b() marks the sheet visible before replacing L with a loaded state. a() resets L to g43.a.
 */
public final class SheetStateCallbacks extends nd0 {

    public final dp1 visibleState;
    public final z9 sheetState;

    public SheetStateCallbacks(dp1 visibleState, z9 sheetState) {
        this.visibleState = visibleState;
        this.sheetState = sheetState;
    }

    @Override
    public final void a() {
        sheetState.L = g43.a;
    }

    @Override
    public final void b() {
        visibleState.setValue(Boolean.TRUE);
        ev0 loadedState = new ev0(true);
        z9 state = sheetState;
        state.L = loadedState;
    }
}
