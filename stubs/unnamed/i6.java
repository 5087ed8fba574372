package unnamed;

// Stands in for the UI toolkit's Animatable: its value, converter, running animation and float parts.
public class i6 {
    public final e6 m = new e6(this);
    public final FloatStateCell i = new FloatStateCell();
    public final FloatStateCell j = new FloatStateCell();
    public final FloatConverter converter;
    public Object value;
    public Object animation;

    public i6(FloatConverter converter, Object value, Object animation) {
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
