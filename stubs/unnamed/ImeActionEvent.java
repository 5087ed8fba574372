package unnamed;

// Stands in for the UI toolkit's IME action event: e is the action code.
public final class ImeActionEvent {
    public final int e;

    public ImeActionEvent(int e) {
        this.e = e;
    }
}
