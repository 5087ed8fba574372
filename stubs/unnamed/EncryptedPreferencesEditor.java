// Stands in for the editor of androidx.security.crypto's EncryptedSharedPreferences
// (AAR-only): string puts and removes, encrypted into the file on apply or commit.
package unnamed;

import android.content.SharedPreferences;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class EncryptedPreferencesEditor implements SharedPreferences.Editor {
    private final EncryptedSharedPreferences prefs;

    /** Key to new value; a null value removes the key. */
    private final Map<String, String> pending = new LinkedHashMap<>();

    EncryptedPreferencesEditor(EncryptedSharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public EncryptedPreferencesEditor putString(String key, String value) {
        pending.put(key, value);
        return this;
    }

    @Override
    public EncryptedPreferencesEditor remove(String key) {
        pending.put(key, null);
        return this;
    }

    @Override
    public boolean commit() {
        SharedPreferences.Editor editor = prefs.file.edit();
        try {
            for (Map.Entry<String, String> entry : pending.entrySet()) {
                if (entry.getValue() == null) {
                    editor.remove(entry.getKey());
                } else {
                    // Key names stay plain text here; the library encrypts them too.
                    editor.putString(entry.getKey(), EncryptedSharedPreferences.seal(prefs.dataKey, entry.getKey(), entry.getValue().getBytes(StandardCharsets.UTF_8)));
                }
            }
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Could not encrypt value. " + e.getMessage(), e);
        }
        pending.clear();
        return editor.commit();
    }

    @Override
    public void apply() {
        // Commits synchronously; the library's apply ends in the file editor's asynchronous apply.
        commit();
    }

    @Override
    public EncryptedPreferencesEditor putStringSet(String key, Set<String> values) {
        // The library stores sets, ints, longs, floats and booleans; these throw.
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public EncryptedPreferencesEditor putInt(String key, int value) {
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public EncryptedPreferencesEditor putLong(String key, long value) {
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public EncryptedPreferencesEditor putFloat(String key, float value) {
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public EncryptedPreferencesEditor putBoolean(String key, boolean value) {
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public EncryptedPreferencesEditor clear() {
        // The library's clear removes every key; here it throws.
        throw new UnsupportedOperationException("the app removes keys one by one");
    }
}
