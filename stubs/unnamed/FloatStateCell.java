package unnamed;

// Stands in for the UI toolkit's mutable float state: g writes the value a.
public final class FloatStateCell {
    public float a;

    public void g(float value) {
        a = value;
    }
}
