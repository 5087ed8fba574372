package unnamed;

// Stands in for the UI toolkit's text field value: text a, packed selection b, composition c.
public final class gk2 {
    public final pd a;
    public final long b;
    public final Object c;

    public gk2(pd a, long b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
