package unnamed;

/**
 * A message's schema as generated code gives it: the default instance, the encoded field info and
 * the objects it names.
 */
public final class RawSchemaInfo {
    public final LiteMessageBase defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawSchemaInfo(LiteMessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
