package unnamed;

// Stands in for the UI toolkit's animatable adjuster: a holds the animatable it adjusts.
public final class AnimatableAdjuster {
    public final Animatable a;

    public AnimatableAdjuster(Animatable a) {
        this.a = a;
    }
}
