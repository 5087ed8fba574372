package unnamed;

// Stands in for the UI toolkit's Animatable: its value, converter, running animation and float parts.
public class Animatable {
    public final AnimatableAdjuster m = new AnimatableAdjuster(this);
    public final FloatStateCell i = new FloatStateCell();
    public final FloatStateCell j = new FloatStateCell();
    public final FloatConverter converter;
    public Object value;
    public Object animation;

    public Animatable(FloatConverter converter, Object value, Object animation) {
        this.converter = converter;
        this.value = value;
        this.animation = animation;
    }

    public FloatConverter d() {
        return converter;
    }

    public void g(Object value) {
        this.value = value;
    }

    public void h(Object animation) {
        this.animation = animation;
    }
}
