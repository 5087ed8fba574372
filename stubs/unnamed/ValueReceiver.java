package unnamed;

// Stands in for the UI toolkit's value receiver: i takes one value.
public interface ValueReceiver {
    void i(Object value);
}
