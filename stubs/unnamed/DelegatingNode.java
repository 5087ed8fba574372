package unnamed;

// Stands in for the UI toolkit's delegating modifier node: Y is its first delegate.
public class DelegatingNode extends ModifierNode {
    public ModifierNode Y;
}
