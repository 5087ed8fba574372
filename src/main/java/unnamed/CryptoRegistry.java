package unnamed;

import com.google.crypto.tink.subtle.EngineFactory;

/** Tink's JCE engine factories: {@code macFactory.provider} gives javax.crypto.Mac instances. */
public final class CryptoRegistry {
    public static final CryptoRegistry macFactory = new CryptoRegistry(EngineFactory.MAC);

    public final EngineFactory<?, ?> provider;

    private CryptoRegistry(EngineFactory<?, ?> provider) {
        this.provider = provider;
    }
}
