// Stands in for androidx.security.crypto's EncryptedSharedPreferences (AAR-only): the
// preferences file "pelvario_cam_secure_auth", each value AES-GCM encrypted (its key name as associated
// data) under a data key that the file keeps encrypted under the master key.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedSharedPreferences {
    /**
     * The file name is fixed here; the library's create takes it as an argument.
     */
    static final String FILE_NAME = "pelvario_cam_secure_auth";

    /**
     * Holds the data key sealed with AES-GCM; the library keeps Tink keysets, one for key names
     * and one for values, under its own reserved names.
     */
    private static final String KEYSET = "__keyset__";

    private static final SecureRandom RANDOM = new SecureRandom();

    final SharedPreferences file;

    final SecretKey dataKey;

    private EncryptedSharedPreferences(SharedPreferences file, SecretKey dataKey) {
        this.file = file;
        this.dataKey = dataKey;
    }

    /** Opens the file; fails when its data key does not open under this master key. */
    public static EncryptedSharedPreferences create(Context context, SecretKey masterKey) throws GeneralSecurityException {
        SharedPreferences file = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String keyset = file.getString(KEYSET, null);
        if (keyset != null) {
            return new EncryptedSharedPreferences(file, new SecretKeySpec(open(masterKey, KEYSET, keyset), "AES"));
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey dataKey = generator.generateKey();
        file.edit().putString(KEYSET, seal(masterKey, KEYSET, dataKey.getEncoded())).commit();
        return new EncryptedSharedPreferences(file, dataKey);
    }

    public final String getString(String key, String defValue) {
        String sealed = file.getString(key, null);
        if (sealed == null) {
            return defValue;
        }
        try {
            // Plain UTF-8 bytes; the library's sealed values also carry a type tag.
            return new String(open(dataKey, key, sealed), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not decrypt value. " + e.getMessage(), e);
        }
    }

    public final SharedPreferences.Editor edit() {
        return new EncryptedPreferencesEditor(this);
    }

    static String seal(SecretKey key, String name, byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        cipher.updateAAD(name.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = cipher.doFinal(plain);
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(12 + sealed.length).put(iv).put(sealed).array());
    }

    static byte[] open(SecretKey key, String name, String sealed) throws GeneralSecurityException {
        byte[] bytes = Base64.getDecoder().decode(sealed);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, bytes, 0, 12));
        cipher.updateAAD(name.getBytes(StandardCharsets.UTF_8));
        return cipher.doFinal(bytes, 12, bytes.length - 12);
    }
}
