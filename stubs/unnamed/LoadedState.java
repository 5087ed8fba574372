package unnamed;

// Stands in for the UI toolkit's loaded state: a is its flag.
public final class LoadedState {
    public final boolean a;

    public LoadedState(boolean a) {
        this.a = a;
    }
}
