package unnamed;

// Stands in for the UI toolkit's IME action event: e is the action code.
public final class av0 {
    public final int e;

    public av0(int e) {
        this.e = e;
    }
}
