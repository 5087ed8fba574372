package unnamed;

/**
 * The type bound at each level of the chain registered at class load by
 * ProcessorTypeSerializer and the Array, List and Nested type registries.
 */
public final class ProcessorType {
    private ProcessorType() {
    }
}
