/*
 * A base decoder for kotlinx.serialization that reads only whole numbers. Subclasses supply byte,
 * short, int and long, while boolean, char, float, double and string reads go through
 * failUnsupported and throw a SerializationException. Structures and inline values are read by
 * this same object: beginStructure and decodeInline return this, and endStructure does nothing.
 * Each element method ignores the descriptor and index and forwards to the matching single-value
 * read, so values are consumed strictly in call order.
 */
package unnamed;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

public abstract class AbstractValueDecoder implements Decoder, CompositeDecoder {
    @Override
    public boolean decodeBoolean() {
        // failUnsupported always throws, so the throw null after it never runs; it only ends the
        // method for the compiler.
        failUnsupported();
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
        // Always true, so this decoder never itself reports a null value to the caller.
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
    public void endStructure(SerialDescriptor descriptor) {
    }

    @Override
    public CompositeDecoder beginStructure(SerialDescriptor descriptor) {
        return this;
    }

    @Override
    public Decoder decodeInline(SerialDescriptor descriptor) {
        return this;
    }

    @Override
    public Object decodeSerializableValue(DeserializationStrategy deserializer) {
        // Passes this decoder, so the deserializer pulls every value through the methods of this
        // class.
        return deserializer.deserialize(this);
    }

    @Override
    public boolean decodeBooleanElement(SerialDescriptor descriptor, int i) {
        return decodeBoolean();
    }

    @Override
    public byte decodeByteElement(SerialDescriptor descriptor, int i) {
        return decodeByte();
    }

    @Override
    public char decodeCharElement(SerialDescriptor descriptor, int i) {
        return decodeChar();
    }

    @Override
    public double decodeDoubleElement(SerialDescriptor descriptor, int i) {
        return decodeDouble();
    }

    @Override
    public int decodeIntElement(SerialDescriptor descriptor, int i) {
        return decodeInt();
    }

    @Override
    public long decodeLongElement(SerialDescriptor descriptor, int i) {
        return decodeLong();
    }

    @Override
    public Decoder decodeInlineElement(SerialDescriptor descriptor, int index) {
        // Looks up the element's own descriptor, though decodeInline here ignores it and returns
        // this.
        return decodeInline(descriptor.getElementDescriptor(index));
    }

    @Override
    public Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object obj) {
        // A nullable descriptor lets its own deserializer handle null. Otherwise decodeNotNullMark
        // decides, and because it returns true here, null comes back only if a subclass overrides
        // it to return false.
        if (deserializer.getDescriptor().isNullable() || decodeNotNullMark()) {
            return decodeSerializableValue(deserializer);
        }
        return null;
    }

    @Override
    public Object decodeSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy deserializer, Object obj) {
        return decodeSerializableValue(deserializer);
    }

    @Override
    public short decodeShortElement(SerialDescriptor descriptor, int i) {
        return decodeShort();
    }

    @Override
    public String decodeStringElement(SerialDescriptor descriptor, int i) {
        return decodeString();
    }

    @Override
    public float decodeFloatElement(SerialDescriptor descriptor, int i) {
        return decodeFloat();
    }

    public void failUnsupported() {
        // Uses getClass, so the message is built from the runtime subclass rather than from this
        // base class.
        throw new SerializationException(TypeNames.nameOf(getClass()) + " can't retrieve untyped values");
    }
}
