package unnamed;

/**
 * Reads every element in order from one flat source: structures and inline values return this same
 * decoder, and indices are ignored.
 */
public abstract class AbstractValueDecoder implements ValueReader, StructureReader {
    @Override
    public boolean decodeBoolean() {
        failUnsupported();
        // failUnsupported always throws, so this line is never reached; it exists only to end the
        // method.
        throw null;
    }

    @Override
    public abstract byte decodeByte();

    @Override
    public char decodeChar() {
        failUnsupported();
        throw null;
    }

    @Override
    public double decodeDouble() {
        failUnsupported();
        throw null;
    }

    @Override
    public float decodeFloat() {
        failUnsupported();
        throw null;
    }

    @Override
    public abstract int decodeInt();

    @Override
    public abstract long decodeLong();

    @Override
    public boolean decodeNotNullMark() {
        // Reports every value as present, so unless a subclass overrides this, nullable elements
        // are decoded rather than returned as null.
        return true;
    }

    @Override
    public abstract short decodeShort();

    @Override
    public String decodeString() {
        failUnsupported();
        throw null;
    }

    @Override
    public void endStructure(ElementDescriptor descriptor) {
    }

    @Override
    public StructureReader beginStructure(ElementDescriptor descriptor) {
        return this;
    }

    @Override
    public ValueReader decodeInline(ElementDescriptor descriptor) {
        return this;
    }

    @Override
    public Object decodeSerializableValue(ValueDeserializer deserializer) {
        return deserializer.deserialize(this);
    }

    @Override
    public boolean decodeBooleanElement(ElementDescriptor descriptor, int i) {
        return decodeBoolean();
    }

    @Override
    public byte decodeByteElement(ClassDescriptor descriptor, int i) {
        return decodeByte();
    }

    @Override
    public char decodeCharElement(ClassDescriptor descriptor, int i) {
        return decodeChar();
    }

    @Override
    public double decodeDoubleElement(ElementDescriptor descriptor, int i) {
        return decodeDouble();
    }

    @Override
    public int decodeIntElement(ElementDescriptor descriptor, int i) {
        return decodeInt();
    }

    @Override
    public long decodeLongElement(ElementDescriptor descriptor, int i) {
        return decodeLong();
    }

    @Override
    public ValueReader decodeInlineElement(ClassDescriptor descriptor, int index) {
        // Unlike the other element reads, this one uses index, to pick the element's own
        // descriptor.
        return decodeInline(descriptor.getElementDescriptor(index));
    }

    @Override
    public Object decodeNullableSerializableElement(ElementDescriptor descriptor, int index, ValueDeserializer deserializer, Object obj) {
        if (deserializer.getDescriptor().isNullable() || decodeNotNullMark()) {
            return decodeSerializableValue(deserializer);
        }
        return null;
    }

    @Override
    public Object decodeSerializableElement(ElementDescriptor descriptor, int index, ValueDeserializer deserializer, Object obj) {
        return decodeSerializableValue(deserializer);
    }

    @Override
    public short decodeShortElement(ClassDescriptor descriptor, int i) {
        return decodeShort();
    }

    @Override
    public String decodeStringElement(ElementDescriptor descriptor, int i) {
        return decodeString();
    }

    @Override
    public float decodeFloatElement(ClassDescriptor descriptor, int i) {
        return decodeFloat();
    }

    public void failUnsupported() {
        throw new SerializationError(TypeNames.nameOf(getClass()) + " can't retrieve untyped values");
    }
}
