package unnamed;

// Stands in for the UI toolkit's modifier node chain: e is the head, f the tail.
public final class NodeChain {
    public final ChainHeadNode e;
    public final ModifierNode f;

    public NodeChain(ChainHeadNode e, ModifierNode f) {
        this.e = e;
        this.f = f;
    }
}
