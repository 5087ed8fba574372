/*
 * Loading the class registers a NestedType binding three levels deep, wrapping LevelLink(1) with
 * nest depths 2 and 3. write throws whatever RuntimeHelpers.unsupported returns for the value.
 */
package unnamed;

public final class NestedSingleSerializer implements ValueWriter {
    public static final NestedSingleSerializer INSTANCE = new NestedSingleSerializer();

    static {
        Class<NestedType> cls = NestedType.class;
        Class<NestedType> cls2 = NestedType.class;
        RuntimeHelpers.register(RuntimeHelpers.bind(NestedType.class, RuntimeHelpers.nest(RuntimeHelpers.bind(cls2, RuntimeHelpers.nest(RuntimeHelpers.bind(cls, new LevelLink(1)), 2)), 3)));
    }

    @Override // unnamed.ValueWriter
    public final void write(Object obj, Object obj2) {
        throw RuntimeHelpers.unsupported(obj);
    }
}
