package unnamed;

/** The type bound at each level of the chain registered at class load by ErrorThrower. */
public final class HandlerTarget {
    private HandlerTarget() {
    }
}
