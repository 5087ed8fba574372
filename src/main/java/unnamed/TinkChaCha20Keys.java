package unnamed;

import com.google.crypto.tink.aead.ChaCha20Poly1305Key;
import com.google.crypto.tink.aead.ChaCha20Poly1305Parameters;

/**
 * ChaCha20Poly1305 key registration objects, all built once when the class loads.
 */
public abstract class TinkChaCha20Keys {
    public final static KeyTypeWrapper chaCha20KeyType;
    public final static TypeUrlWrapper chaCha20Wrapper;
    public final static KeySetWrapper aeadKeyType;
    public final static KeyParserFactory keyTemplateFactory;

    static {
        TypeUrl chaCha20KeyTypeUrl = KeysetUrls.toTypeUrl("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        chaCha20KeyType = new KeyTypeWrapper(ChaCha20Poly1305Parameters.class);
        // The same type URL feeds this wrapper and the parser factory, so they always agree.
        chaCha20Wrapper = new TypeUrlWrapper(chaCha20KeyTypeUrl);
        aeadKeyType = new KeySetWrapper(ChaCha20Poly1305Key.class);
        keyTemplateFactory = new KeyParserFactory(chaCha20KeyTypeUrl, new ValidationUtils(15));
    }
}
