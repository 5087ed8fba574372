package unnamed;

// Stands in for the UI toolkit's node-stack helper: b pops the last node, null when none.
public final class c24 {
    public static we1 b(fh1 stack) {
        if (stack == null || stack.b == 0) {
            return null;
        }
        we1 node = (we1) stack.a[--stack.b];
        stack.a[stack.b] = null;
        return node;
    }
}
