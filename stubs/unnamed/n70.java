package unnamed;

// Stands in for the UI toolkit's platform text input session: b hides its keyboard.
public final class n70 implements ac2 {
    public boolean keyboardShown = true;

    public void b() {
        keyboardShown = false;
    }
}
