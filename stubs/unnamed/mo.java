package unnamed;

// Stands in for the UI toolkit's event handed to lo's callback.
public final class mo {
}
