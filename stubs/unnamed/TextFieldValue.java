package unnamed;

// Stands in for the UI toolkit's text field value: text a, packed selection b, composition c.
public final class TextFieldValue {
    public final AnnotatedString a;
    public final long b;
    public final Object c;

    public TextFieldValue(AnnotatedString a, long b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
