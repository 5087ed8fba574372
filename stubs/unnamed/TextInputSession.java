package unnamed;

// Stands in for the UI toolkit's text input session.
public interface TextInputSession {
}
