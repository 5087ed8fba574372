package unnamed;

// Stands in for the UI toolkit's text offset mapping: f maps an original offset to the shown text.
public interface OffsetMapping {
    int f(int offset);
}
