package unnamed;

import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeySerializer;

/** Tink's KeySerializer for ChaCha20-Poly1305 keys of the given class. */
public final class KeySetWrapper {
    public final KeySerializer<ChaCha20Poly1305Key> serializer;

    public KeySetWrapper(Class<ChaCha20Poly1305Key> keyClass) {
        this.serializer = KeySerializer.create(
                ChaCha20Poly1305ProtoSerialization::serializeKey, keyClass);
    }
}
