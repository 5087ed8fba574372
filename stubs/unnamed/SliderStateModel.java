package unnamed;

/** Stand-in for the toolkit's slider state: the value as a fraction of the range, and the step count. */
public final class SliderStateModel {
    public float fraction;
    public int steps;

    public SliderStateModel(float fraction, int steps) {
        this.fraction = fraction;
        this.steps = steps;
    }
}
