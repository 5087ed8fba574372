package unnamed;

/** The type bound at each level of the chain registered at class load by MapTypeRegistry. */
public final class EntryType {
    private EntryType() {
    }
}
