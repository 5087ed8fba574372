package unnamed;

// Stands in for the UI toolkit's keyboard action scope: a runs the default action for a focus move.
public interface KeyboardActionScope {
    void a(FocusDirection direction);
}
