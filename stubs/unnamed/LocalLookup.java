package unnamed;

// Stands in for the UI toolkit's local lookup: a gives the value a node sees for a local.
public final class LocalLookup {
    public static Object a(LocalsReaderNode node, CompositionLocal local) {
        return node.a.containsKey(local) ? node.a.get(local) : local.b;
    }
}
