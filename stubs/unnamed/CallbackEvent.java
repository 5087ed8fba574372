package unnamed;

// Stands in for the UI toolkit's event handed to EventCallbackNode's callback.
public final class CallbackEvent {
}
