/*
 * GeneratedSerializer that reports the wrapped serializer as its only child and has no type
 * parameters. getDescriptor, serialize and deserialize each throw IllegalStateException, so any
 * encoding or decoding through it fails.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class UnsupportedSerializer implements GeneratedSerializer<Object> {
    public final KSerializer serializer;

    public UnsupportedSerializer(KSerializer serializer) {
        this.serializer = serializer;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final KSerializer[] childSerializers() {
        // A new one-element array is built on each call.
        return new KSerializer[]{this.serializer};
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // Returns the library's shared empty array instead of allocating a new one.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        throw new IllegalStateException("unsupported");
    }
}
