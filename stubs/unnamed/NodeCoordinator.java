package unnamed;

// Stands in for the UI toolkit's node coordinator: its tail node L0() and packed size M.
public final class NodeCoordinator {
    public final ModifierNode tail;
    public final long M;

    public NodeCoordinator(ModifierNode tail, long M) {
        this.tail = tail;
        this.M = M;
    }

    public ModifierNode L0() {
        return tail;
    }
}
