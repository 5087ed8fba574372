package unnamed;

// Stands in for the UI toolkit's annotated string: K is its text.
public final class pd {
    public final String K;

    public pd(String K) {
        this.K = K;
    }
}
