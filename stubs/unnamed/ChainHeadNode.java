package unnamed;

// Stands in for the UI toolkit's head node of a modifier chain.
public class ChainHeadNode extends ModifierNode {
}
