package unnamed;

// Stands in for the UI toolkit's annotated string: K is its text.
public final class AnnotatedString {
    public final String K;

    public AnnotatedString(String K) {
        this.K = K;
    }
}
