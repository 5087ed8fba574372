package unnamed;

/** Stand-in for the toolkit's animated value: the state an animation writes its current value to. */
public class AnimatedValue extends MutableValueHolder {
    public AnimatedValue(Object value) {
        super(value);
    }
}
