package unnamed;

/** Stand-in for the toolkit's mutable state. */
public class MutableValueHolder implements ValueHolder {
    private Object value;

    public MutableValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    /**
     * A plain store; the toolkit's state also records a snapshot write.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
