/*
 * Gives each thread its own javax.crypto.Mac, since Mac instances are not thread-safe. On a
 * thread's first get, the Mac is created through Tink's EngineFactory for keySpec.algorithm and
 * initialized with keySpec.secretKey.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;

import com.google.crypto.tink.subtle.EngineFactory;

public final class ThreadLocalMac extends ThreadLocal {

    public final MacKeyParams keySpec;

    public ThreadLocalMac(MacKeyParams keySpec) {
        this.keySpec = keySpec;
    }

    @Override
    public final Object initialValue() {
        try {
            MacKeyParams keySpec = this.keySpec;
            Mac macInstance = EngineFactory.MAC.getInstance(keySpec.algorithm);
            macInstance.init(keySpec.secretKey);
            return macInstance;
        } catch (GeneralSecurityException e) {
            // Setup failures surface from get as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
