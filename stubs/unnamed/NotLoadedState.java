package unnamed;

// Stands in for the UI toolkit's not-loaded state.
public final class NotLoadedState {
    public static final NotLoadedState a = new NotLoadedState();
}
