package unnamed;

// Stands in for the UI toolkit's positioned-callback node: K gives the current callback.
public final class PositionedCallbackNode {
    public final PositionCallbackSource K;

    public PositionedCallbackNode(PositionCallbackSource K) {
        this.K = K;
    }
}
