package unnamed;

// Stands in for the UI toolkit's positioned-callback node: K gives the current callback.
public final class gr1 {
    public final PositionCallbackSource K;

    public gr1(PositionCallbackSource K) {
        this.K = K;
    }
}
