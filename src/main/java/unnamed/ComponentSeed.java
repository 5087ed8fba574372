package unnamed;

/**
 * Innermost link (level 1) of the LinkedComponent chain registered at class load by
 * ChainedHandler.
 */
public final class ComponentSeed {
    public final int level;

    public ComponentSeed(int level) {
        this.level = level;
    }
}
