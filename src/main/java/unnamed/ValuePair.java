package unnamed;

/** Two values (Kotlin's Pair as the compiled callers read it, through fields). */
public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
