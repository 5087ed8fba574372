/*
 * Writer that cannot write: write throws whatever RuntimeHelpers.unsupported returns for the
 * value. Loading the class registers a NestedType binding nested four levels deep around
 * LevelLink(1), with nest depths 2, 3 and 4.
 */
package unnamed;

public final class NestedDualSerializer implements ValueWriter {
    public static final NestedDualSerializer INSTANCE = new NestedDualSerializer();

    static {
        Class<NestedType> cls = NestedType.class;
        Class<NestedType> cls2 = NestedType.class;
        Class<NestedType> cls3 = NestedType.class;
        RuntimeHelpers.register(RuntimeHelpers.bind(NestedType.class, RuntimeHelpers.nest(RuntimeHelpers.bind(cls3, RuntimeHelpers.nest(RuntimeHelpers.bind(cls2, RuntimeHelpers.nest(RuntimeHelpers.bind(cls, new LevelLink(1)), 2)), 3)), 4)));
    }

    @Override // unnamed.ValueWriter
    public final void write(Object obj, Object obj2) {
        throw RuntimeHelpers.unsupported(obj);
    }
}
