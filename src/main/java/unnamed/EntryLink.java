package unnamed;

/** Innermost link (level 1) of the EntryType chain registered at class load by MapTypeRegistry. */
public final class EntryLink {
    public final int level;

    public EntryLink(int level) {
        this.level = level;
    }
}
