package unnamed;

// Stands in for the UI toolkit's mutable state.
public interface MutableState {
    Object getValue();

    void setValue(Object value);
}
