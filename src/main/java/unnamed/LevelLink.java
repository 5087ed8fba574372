package unnamed;

/**
 * Innermost link (level 1) of the NestedType chain registered at class load by
 * NestedSingleSerializer and NestedDualSerializer.
 */
public final class LevelLink {
    public final int level;

    public LevelLink(int level) {
        this.level = level;
    }
}
