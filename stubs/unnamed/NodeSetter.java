package unnamed;

/** Stand-in for the toolkit's node property setter. */
public interface NodeSetter {
    void set(UiNode node, Object value);
}
