package unnamed;

import com.google.crypto.tink.aead.internal.ChaCha20Poly1305ProtoSerialization;
import com.google.crypto.tink.internal.ParametersParser;

/** Tink's ParametersParser for ChaCha20-Poly1305 parameters serialized under the given type URL. */
public final class TypeUrlWrapper {
    public final ParametersParser parser;

    public TypeUrlWrapper(TypeUrl typeUrl) {
        this.parser = ParametersParser.create(
                ChaCha20Poly1305ProtoSerialization::parseParameters, typeUrl.url);
    }
}
