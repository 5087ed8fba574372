package unnamed;

/**
 * Innermost link (level 1) of the NestedTarget chain registered at class load by
 * ThrowableThrower.
 */
public final class NestedSeed {
    public final int level;

    public NestedSeed(int level) {
        this.level = level;
    }
}
