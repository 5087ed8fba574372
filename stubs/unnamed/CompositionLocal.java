package unnamed;

// Stands in for the UI toolkit's composition local: b is its default value; a is the one used here.
public final class CompositionLocal {
    public static final CompositionLocal a = new CompositionLocal(null);
    public final Object b;

    public CompositionLocal(Object b) {
        this.b = b;
    }
}
