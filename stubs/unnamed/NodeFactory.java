package unnamed;

/** Stand-in for the toolkit's node constructor. */
public final class NodeFactory {
    public UiNode create() {
        return new UiNode();
    }
}
