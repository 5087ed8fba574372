// Stands in for androidx.security.crypto's MasterKey builder (AAR-only): the app's AES-256
// master key, kept (as the platform keystore would keep it) in a preferences file of its own.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import java.security.GeneralSecurityException;
import java.util.Base64;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class MasterKeyBuilder {
    static final String KEY_STORE_FILE = "__androidx_security_master_key__";

    private final Context context;

    private int keySize;

    public MasterKeyBuilder(Context context) {
        this.context = context;
    }

    /** Chooses the AES-256 GCM key scheme. */
    public final MasterKeyBuilder setKeyScheme() {
        keySize = 256;
        return this;
    }

    /** The master key: the one kept from before, else a new one that is kept. */
    public final SecretKey build() throws GeneralSecurityException {
        if (keySize == 0) {
            throw new IllegalArgumentException("build() called before setKeyScheme");
        }
        SharedPreferences store = context.getSharedPreferences(KEY_STORE_FILE, Context.MODE_PRIVATE);
        String kept = store.getString("master_key", null);
        if (kept != null) {
            return new SecretKeySpec(Base64.getDecoder().decode(kept), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(keySize);
        SecretKey key = generator.generateKey();
        store.edit().putString("master_key", Base64.getEncoder().encodeToString(key.getEncoded())).commit();
        return key;
    }
}
