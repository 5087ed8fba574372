package unnamed;

// Stands in for the UI toolkit's IME action value: a is its code.
public final class zu0 {
    public final int a;

    public zu0(int a) {
        this.a = a;
    }
}
