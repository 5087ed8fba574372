package unnamed;

import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.ParametersSerializer;

/** Tink's ParametersSerializer for ChaCha20-Poly1305 parameters of the given class. */
public final class KeyTypeWrapper {
    public final ParametersSerializer<ChaCha20Poly1305Parameters> serializer;

    public KeyTypeWrapper(Class<ChaCha20Poly1305Parameters> parametersClass) {
        this.serializer = ParametersSerializer.create(
                ChaCha20Poly1305ProtoSerialization::serializeParameters, parametersClass);
    }
}
