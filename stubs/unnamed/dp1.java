package unnamed;

// Stands in for the UI toolkit's snapshot mutable state holding one value.
public class dp1 implements yg1 {
    private Object value;

    public dp1(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}
