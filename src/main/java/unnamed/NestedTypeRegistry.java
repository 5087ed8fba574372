/*
 * A singleton BiHandler whose static initializer registers, once on class load, a chain nested six
 * levels deep around ChainLink(1).
 */
package unnamed;

public final class NestedTypeRegistry implements BiHandler {
    public static final NestedTypeRegistry INSTANCE = new NestedTypeRegistry();

    static {
        Class<ProcessorType> first = ProcessorType.class;
        Class<ProcessorType> second = ProcessorType.class;
        Class<ProcessorType> third = ProcessorType.class;
        Class<ProcessorType> fourth = ProcessorType.class;
        Class<ProcessorType> fifth = ProcessorType.class;
        // Read from the innermost call outward: ChainLink(1) gets a ProcessorType field, then each
        // of the tags 2 to 6 is followed by another field, giving six fields in all.
        RuntimeHelpers.register(ChainBuilder.withField(ProcessorType.class, ChainBuilder.withTag(ChainBuilder.withField(fifth, ChainBuilder.withTag(ChainBuilder.withField(fourth, ChainBuilder.withTag(ChainBuilder.withField(third, ChainBuilder.withTag(ChainBuilder.withField(second, ChainBuilder.withTag(ChainBuilder.withField(first, new ChainLink(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override // BiHandler
    public final void handle(Object reader, Object writer) {
        // Never returns normally; it throws whatever RuntimeHelpers.unsupported builds for reader.
        throw RuntimeHelpers.unsupported(reader);
    }
}
