package unnamed;

// Stands in for the UI toolkit's animatable adjuster: a holds the animatable it adjusts.
public final class e6 {
    public final i6 a;

    public e6(i6 a) {
        this.a = a;
    }
}
