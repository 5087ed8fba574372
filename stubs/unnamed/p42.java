package unnamed;

// Stands in for the UI toolkit's scroll axis range: a gives the current position.
public final class p42 {
    public final am0 a;

    public p42(am0 a) {
        this.a = a;
    }
}
