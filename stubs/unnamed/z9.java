package unnamed;

// Stands in for the UI toolkit's sheet content state: L is its load state.
public final class z9 {
    public Object L = g43.a;
}
