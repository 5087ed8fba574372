package unnamed;

/**
 * Innermost link (level 1) of the ProcessorType chain registered at class load by
 * ProcessorTypeSerializer and the Array, List and Nested type registries.
 */
public final class ChainLink {
    public final int level;

    public ChainLink(int level) {
        this.level = level;
    }
}
