package unnamed;

// Stands in for the UI toolkit's layout coordinates: S is their placement scope.
public final class pa1 {
    public dr1 S;
}
