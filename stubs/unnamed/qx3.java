package unnamed;

// Stands in for the UI toolkit's local lookup: a gives the value a node sees for a local.
public final class qx3 {
    public static Object a(gj0 node, br1 local) {
        return node.a.containsKey(local) ? node.a.get(local) : local.b;
    }
}
