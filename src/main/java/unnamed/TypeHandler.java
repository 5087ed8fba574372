package unnamed;

/** Innermost link (level 1) of the HandledType chain registered at class load by ErrorRethrower. */
public final class TypeHandler {
    public final int level;

    public TypeHandler(int level) {
        this.level = level;
    }
}
