package unnamed;

// Stands in for a Kotlin object reference holder (Ref.ObjectRef) whose field is named K here.
public final class iy1 {
    public Object K;
}
