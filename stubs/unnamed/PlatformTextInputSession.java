package unnamed;

// Stands in for the UI toolkit's platform text input session: b hides its keyboard.
public final class PlatformTextInputSession implements TextInputSession {
    public boolean keyboardShown = true;

    public void b() {
        keyboardShown = false;
    }
}
