package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gives each thread its own Mac, since one Mac instance is not thread-safe.
 */
public final class ThreadLocalMac extends ThreadLocal {

    public final MacKeyParams keySpec;

    public ThreadLocalMac(MacKeyParams keySpec) {
        this.keySpec = keySpec;
    }

    @Override
    public final Object initialValue() {
        try {
            MacKeyParams keySpec = this.keySpec;
            Mac macInstance = (Mac) CryptoRegistry.macFactory.provider.getInstance((String) keySpec.algorithm);
            macInstance.init((SecretKeySpec) keySpec.secretKey);
            return macInstance;
        } catch (GeneralSecurityException e) {
            // Lookup or key errors surface unchecked on a thread's first get.
            throw new IllegalStateException(e);
        }
    }
}
