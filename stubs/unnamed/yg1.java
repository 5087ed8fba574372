package unnamed;

// Stands in for the UI toolkit's mutable state.
public interface yg1 {
    Object getValue();

    void setValue(Object value);
}
