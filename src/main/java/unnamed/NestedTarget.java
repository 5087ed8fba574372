package unnamed;

/** The type bound at each level of the chain registered at class load by ThrowableThrower. */
public final class NestedTarget {
    private NestedTarget() {
    }
}
