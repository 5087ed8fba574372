package unnamed;

/** Stand-in for the UI toolkit's node companion: its constructor and setters under the names SizedBoxContent uses (the same objects as NodeSetters). */
public final class NodeOps {
    public static final NodeFactory CONSTRUCTOR = NodeSetters.FACTORY;
    public static final NodeSetter SET_MEASURE_POLICY = NodeSetters.SET_POLICY;
    public static final NodeSetter SET_LOCALS = NodeSetters.SET_LOCALS;
    public static final NodeSetter SET_KEY_HASH = NodeSetters.SET_KEY_HASH;
    public static final NodeSetter SET_MODIFIER = NodeSetters.SET_MODIFIER;
}
