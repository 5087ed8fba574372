/*
 * A singleton BiHandler whose static initializer, run once on class load, registers a chain. The
 * chain is three ProcessorType fields alternating with tags 2 and 3 around a ChainLink(1).
 */
package unnamed;

public final class ListTypeRegistry implements BiHandler {
    public static final ListTypeRegistry INSTANCE = new ListTypeRegistry();

    static {
        Class<ProcessorType> first = ProcessorType.class;
        Class<ProcessorType> second = ProcessorType.class;
        RuntimeHelpers.register(ChainBuilder.withField(ProcessorType.class, ChainBuilder.withTag(ChainBuilder.withField(second, ChainBuilder.withTag(ChainBuilder.withField(first, new ChainLink(1)), 2)), 3)));
    }

    @Override // BiHandler
    public final void handle(Object reader, Object writer) {
        // Never returns normally; it throws whatever RuntimeHelpers.unsupported builds for reader.
        throw RuntimeHelpers.unsupported(reader);
    }
}
