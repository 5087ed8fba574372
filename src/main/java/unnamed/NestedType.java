package unnamed;

/**
 * The type bound at each level of the chain registered at class load by NestedSingleSerializer
 * and NestedDualSerializer.
 */
public final class NestedType {
    private NestedType() {
    }
}
