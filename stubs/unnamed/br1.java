package unnamed;

// Stands in for the UI toolkit's composition local: b is its default value; a is the one used here.
public final class br1 {
    public static final br1 a = new br1(null);
    public final Object b;

    public br1(Object b) {
        this.b = b;
    }
}
