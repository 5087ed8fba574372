package unnamed;

// Stands in for the UI toolkit's owner lookup: a gives a layout node's owner, failing without one.
public final class OwnerOfNode {
    public static AndroidComposeView a(LayoutNode node) {
        if (node.owner == null) {
            throw new IllegalStateException("Layout node has no owner");
        }
        return node.owner;
    }
}
