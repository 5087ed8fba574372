package unnamed;

// Stands in for the UI toolkit's text selection manager: offset mapping b, field state d, dragged
// handle o, drag position g() and current value j().
public final class TextSelectionManager {
    public final OffsetMapping b;
    public TextFieldState d;
    public final MutableState o;
    public Offset dragPosition;
    public TextFieldValue value;

    public TextSelectionManager(OffsetMapping b, MutableState o) {
        this.b = b;
        this.o = o;
    }

    public Offset g() {
        return dragPosition;
    }

    public TextFieldValue j() {
        return value;
    }
}
