package unnamed;

/**
 * Innermost link (level 1) of the ComponentType chain registered at class load by
 * OptionalTypeRegistry.
 */
public final class ComponentLink {
    public final int level;

    public ComponentLink(int level) {
        this.level = level;
    }
}
