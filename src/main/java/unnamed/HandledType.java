package unnamed;

/** The type bound at each level of the chain registered at class load by ErrorRethrower. */
public final class HandledType {
    private HandledType() {
    }
}
