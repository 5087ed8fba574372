package unnamed;

// Stands in for the UI toolkit's IME action value: a is its code.
public final class ImeAction {
    public final int a;

    public ImeAction(int a) {
        this.a = a;
    }
}
