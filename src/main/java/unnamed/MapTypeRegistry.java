/*
 * A singleton BiHandler that registers one single-field entry, built from EntryType and
 * EntryLink(1), when the class loads; handle always throws.
 */
package unnamed;

public final class MapTypeRegistry implements BiHandler {
    public static final MapTypeRegistry INSTANCE = new MapTypeRegistry();

    static {
        RuntimeHelpers.register(RuntimeHelpers.singleField(EntryType.class, new EntryLink(1)));
    }

    @Override // BiHandler
    public final void handle(Object reader, Object writer) {
        throw RuntimeHelpers.unsupported(reader);
    }
}
