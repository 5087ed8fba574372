package unnamed;

// Stands in for the UI toolkit's node-stack helper: b pops the last node, null when none.
public final class NodeStack {
    public static ModifierNode b(MutableVector stack) {
        if (stack == null || stack.b == 0) {
            return null;
        }
        ModifierNode node = (ModifierNode) stack.a[--stack.b];
        stack.a[stack.b] = null;
        return node;
    }
}
