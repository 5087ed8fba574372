package unnamed;

/**
 * Only child serializer lookup works; descriptor, serialize and deserialize always throw
 * IllegalStateException.
 */
public final class UnsupportedSerializer implements SerializerBase {
    public final ValueSerializer serializer;

    public UnsupportedSerializer(ValueSerializer serializer) {
        this.serializer = serializer;
    }

    @Override
    public final SerialInfo getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final ValueSerializer[] childSerializers() {
        return new ValueSerializer[]{this.serializer};
    }

    @Override
    public final ValueSerializer[] typeParametersSerializers() {
        // No type parameters, so a shared empty array is returned.
        return EmptySerializers.NONE;
    }

    @Override
    public final void serialize(ValueWriter encoder, Object obj) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final Object deserialize(ValueReader decoder) {
        throw new IllegalStateException("unsupported");
    }
}
