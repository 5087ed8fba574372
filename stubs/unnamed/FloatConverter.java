package unnamed;

// Stands in for the UI toolkit's value-to-float converter an animatable reads through d().
public interface FloatConverter {
    float d(Object value);
}
