// Stands in for the editor of androidx.security.crypto's EncryptedSharedPreferences (minified ze0;
// AAR-only): string puts and removes, encrypted into the file on apply or commit.
package unnamed;

import android.content.SharedPreferences;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ze0 implements SharedPreferences.Editor {
    private final af0 prefs;

    /** Key to new value; a null value removes the key. */
    private final Map<String, String> pending = new LinkedHashMap<>();

    ze0(af0 prefs) {
        this.prefs = prefs;
    }

    @Override
    public ze0 putString(String key, String value) {
        pending.put(key, value);
        return this;
    }

    @Override
    public ze0 remove(String key) {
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
                    editor.putString(entry.getKey(), af0.seal(prefs.dataKey, entry.getKey(), entry.getValue().getBytes(StandardCharsets.UTF_8)));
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
        commit();
    }

    @Override
    public ze0 putStringSet(String key, Set<String> values) {
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public ze0 putInt(String key, int value) {
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public ze0 putLong(String key, long value) {
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public ze0 putFloat(String key, float value) {
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public ze0 putBoolean(String key, boolean value) {
        throw new UnsupportedOperationException("the app stores strings only");
    }

    @Override
    public ze0 clear() {
        throw new UnsupportedOperationException("the app removes keys one by one");
    }
}
