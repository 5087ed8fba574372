package unnamed;

// Stands in for the UI toolkit's layout node: its modifier node chain and its owner view.
public final class LayoutNode {
    public NodeChain g0;
    public AndroidComposeView owner;
}
