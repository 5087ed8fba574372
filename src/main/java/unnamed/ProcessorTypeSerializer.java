/*
 * Loading the class registers a ProcessorType chain built from ChainLink(1); write throws whatever
 * RuntimeHelpers.unsupported returns for the value.
 */
package unnamed;

public final class ProcessorTypeSerializer implements ValueWriter {
    public static final ProcessorTypeSerializer INSTANCE = new ProcessorTypeSerializer();

    static {
        RuntimeHelpers.register(ChainBuilder.of(ProcessorType.class, new ChainLink(1)));
    }

    @Override // unnamed.ValueWriter
    public final void write(Object obj, Object obj2) {
        throw RuntimeHelpers.unsupported(obj);
    }
}
