package unnamed;

/** Stand-in for the toolkit's node companion: the node constructor and property setters. */
public final class NodeSetters {
    public static final NodeFactory FACTORY = new NodeFactory();
    public static final NodeSetter SET_POLICY = (node, value) -> node.measurePolicy = value;
    public static final NodeSetter SET_LOCALS = (node, value) -> node.locals = value;
    public static final NodeSetter SET_KEY_HASH = (node, value) -> node.keyHash = value;
    public static final NodeSetter SET_MODIFIER = (node, value) -> node.modifier = value;

    private NodeSetters() {
    }
}
