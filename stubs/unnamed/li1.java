package unnamed;

// Stands in for the UI toolkit's node coordinator: its tail node L0() and packed size M.
public final class li1 {
    public final we1 tail;
    public final long M;

    public li1(we1 tail, long M) {
        this.tail = tail;
        this.M = M;
    }

    public we1 L0() {
        return tail;
    }
}
