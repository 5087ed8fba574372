/*
 * A singleton BiHandler whose static initializer, run once on class load, registers a chain. The
 * chain is three ComponentType fields alternating with tags 2 and 3 around a ComponentLink(1).
 */
package unnamed;

public final class OptionalTypeRegistry implements BiHandler {
    public static final OptionalTypeRegistry INSTANCE = new OptionalTypeRegistry();

    static {
        Class<ComponentType> first = ComponentType.class;
        Class<ComponentType> second = ComponentType.class;
        RuntimeHelpers.register(RuntimeHelpers.withField(ComponentType.class, RuntimeHelpers.withTag(RuntimeHelpers.withField(second, RuntimeHelpers.withTag(RuntimeHelpers.withField(first, new ComponentLink(1)), 2)), 3)));
    }

    @Override // BiHandler
    public final void handle(Object reader, Object writer) {
        // Never returns normally; it throws whatever RuntimeHelpers.unsupported builds for reader.
        throw RuntimeHelpers.unsupported(reader);
    }
}
