/*
 * Holds Tink's four converters for ChaCha20-Poly1305, all delegating to
 * ChaCha20Poly1305ProtoSerialization. Parameters and keys each get a serializer, keyed by their
 * Java class, and a parser, keyed by the key type URL. All four are built once, in the static
 * initializer.
 */
package unnamed;

import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;
import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.KeyParser;
import com.google.crypto.tink.internal.KeySerializer;
import com.google.crypto.tink.internal.ParametersParser;
import com.google.crypto.tink.internal.ParametersSerializer;

public abstract class TinkChaCha20Keys {
    public final static ParametersSerializer<ChaCha20Poly1305Parameters> parametersSerializer;
    public final static ParametersParser parametersParser;
    public final static KeySerializer<ChaCha20Poly1305Key> keySerializer;
    public final static KeyParser keyParser;

    static {
        String chaCha20KeyTypeUrl = "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key";
        // Serializers turn Java objects into the proto form, so they are keyed by class; parsers
        // go the other way and are keyed by type URL.
        parametersSerializer = ParametersSerializer.create(ChaCha20Poly1305ProtoSerialization::serializeParameters, ChaCha20Poly1305Parameters.class);
        // The same type URL feeds this parser and the key parser, so they always agree.
        parametersParser = ParametersParser.create(ChaCha20Poly1305ProtoSerialization::parseParameters, chaCha20KeyTypeUrl);
        keySerializer = KeySerializer.create(ChaCha20Poly1305ProtoSerialization::serializeKey, ChaCha20Poly1305Key.class);
        keyParser = KeyParser.create(ChaCha20Poly1305ProtoSerialization::parseKey, chaCha20KeyTypeUrl);
    }
}
