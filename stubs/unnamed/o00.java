package unnamed;

// Stands in for the UI toolkit's modifier node chain: e is the head, f the tail.
public final class o00 {
    public final yh2 e;
    public final we1 f;

    public o00(yh2 e, we1 f) {
        this.e = e;
        this.f = f;
    }
}
