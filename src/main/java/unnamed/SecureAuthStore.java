/*
 * Keeps an app's sign-in session, device id, control-plane URL and STUN server list in one
 * encrypted preferences store opened in the constructor. Getters read from that store and some
 * write back: getDeviceId creates and saves an id on first use, and getControlPlaneUrl replaces a
 * rejected URL with a built-in default. saveSession writes every session field, saveTokens only
 * the tokens and STUN list, and clearSession removes the session data while keeping the device id
 * and URL.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SecureAuthStore {

    private static final String KEY_ACCESS_TOKEN = "access_token";

    private static final String KEY_CONTROL_PLANE_URL = "control_plane_url";

    private static final String KEY_DEVICE_ID = "device_id";

    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    private static final String KEY_GOOGLE_SUB = "google_sub";

    private static final String KEY_EMAIL = "email";

    private static final String KEY_DISPLAY_NAME = "display_name";

    private static final String KEY_STUN_URLS = "stun_urls";

    /**
     * The single store every method reads and writes through.
     */
    public final EncryptedSharedPreferences prefs;

    public SecureAuthStore(Context context) throws IOException, GeneralSecurityException {
        Context appContext = context.getApplicationContext();
        EncryptedSharedPreferences encryptedPrefs;
        // If opening the store fails for any reason, the stored file is deleted and creation is
        // retried once; all saved values are lost, and a second failure propagates to the caller.
        try {
            MasterKeyBuilder keyBuilder = new MasterKeyBuilder(appContext);
            keyBuilder.setKeyScheme();
            encryptedPrefs = EncryptedSharedPreferences.create(appContext, keyBuilder.build());
        } catch (Throwable tr) {
            // The encrypted store could not be opened; wipe it and create it again.
            appContext.deleteSharedPreferences("pelvario_cam_secure_auth");
            MasterKeyBuilder keyBuilder = new MasterKeyBuilder(appContext);
            keyBuilder.setKeyScheme();
            encryptedPrefs = EncryptedSharedPreferences.create(appContext, keyBuilder.build());
        }
        this.prefs = encryptedPrefs;
    }

    /**
     * Device id and control-plane URL are not removed, so they survive sign-out.
     */
    public final void clearSession() {
        ((EncryptedPreferencesEditor) prefs.edit())
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_REFRESH_TOKEN)
                .remove(KEY_GOOGLE_SUB)
                .remove(KEY_EMAIL)
                .remove(KEY_DISPLAY_NAME)
                .remove(KEY_STUN_URLS)
                .apply();
    }

    public final String getControlPlaneUrl() {
        EncryptedSharedPreferences sharedPreferences = prefs;
        String str = sharedPreferences.getString(KEY_CONTROL_PLANE_URL, null);
        if (str != null) {
            // Surrounding whitespace is trimmed first, then any trailing slashes; e.g. a value
            // ending in a slash and a space comes back without either.
            str = StringsKt.trimEnd(StringsKt.trim(str).toString(), new char[]{'/'});
        }
        // A null or blank value, or one containing the first marker but not the second (both
        // matched ignoring case), yields the default.
        if (str == null || StringsKt.isBlank(str) || StringsKt.contains(str, "workers.dev", true) && !StringsKt.contains(str, "demo-hub", true)) {
            // The default is written back only when a non-blank value was rejected; an absent or
            // blank value is answered with the default without saving.
            if (str != null && !StringsKt.isBlank(str)) {
                String defaultUrl = "https://demo-hub.example";
                EncryptedPreferencesEditor prefsEditor = (EncryptedPreferencesEditor) sharedPreferences.edit();
                prefsEditor.putString(KEY_CONTROL_PLANE_URL, defaultUrl);
                prefsEditor.apply();
            }
            str = "https://demo-hub.example";
        }
        return str;
    }

    public final String getDeviceId() {
        EncryptedSharedPreferences sharedPreferences = prefs;
        String deviceId = sharedPreferences.getString(KEY_DEVICE_ID, null);
        if (deviceId != null) {
            // A blank stored id counts as absent and is replaced.
            if (StringsKt.isBlank(deviceId)) {
                deviceId = null;
            }
            if (deviceId != null) {
                return deviceId;
            }
        }
        // A new id is the fixed prefix plus a random UUID and is saved before returning, so later
        // calls return the same id.
        String id = "android-" + UUID.randomUUID();
        EncryptedPreferencesEditor prefsEditor = (EncryptedPreferencesEditor) sharedPreferences.edit();
        prefsEditor.putString(KEY_DEVICE_ID, id);
        prefsEditor.apply();
        return id;
    }

    public final AuthSession loadSession() {
        EncryptedSharedPreferences sharedPreferences = prefs;
        // Access token, refresh token, subject and email are required; if any is missing the whole
        // session is null. The display name may be null.
        String accessToken = sharedPreferences.getString(KEY_ACCESS_TOKEN, null);
        if (accessToken == null) {
            return null;
        }
        String refreshToken = sharedPreferences.getString(KEY_REFRESH_TOKEN, null);
        if (refreshToken == null) {
            return null;
        }
        String googleSub = sharedPreferences.getString(KEY_GOOGLE_SUB, null);
        if (googleSub == null) {
            return null;
        }
        String email = sharedPreferences.getString(KEY_EMAIL, null);
        if (email == null) {
            return null;
        }
        String displayName = sharedPreferences.getString(KEY_DISPLAY_NAME, null);
        String rawStunUrls = sharedPreferences.getString(KEY_STUN_URLS, null);
        List stunUrls = null;
        if (rawStunUrls == null) {
            stunUrls = CollectionsKt.listOf("stun:stun.cloudflare.com:3478");
        } else {
            // The stored list is split on commas, trimmed and stripped of empty entries; e.g. " a,
            // ,b" gives [a, b], while ",," leaves nothing and falls back to the single default
            // entry.
            Iterable parts = StringsKt.split(rawStunUrls, new String[]{","}, false, 0);
            ArrayList trimmedParts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : (Iterable<String>) parts) {
                trimmedParts.add(StringsKt.trim(part).toString());
            }
            ArrayList nonEmptyParts = new ArrayList();
            for (Object part : trimmedParts) {
                if (((String) part).length() > 0) {
                    nonEmptyParts.add(part);
                }
            }
            if (!nonEmptyParts.isEmpty()) {
                stunUrls = nonEmptyParts;
            }
            if (stunUrls == null) {
                stunUrls = CollectionsKt.listOf("stun:stun.cloudflare.com:3478");
            }
        }
        return new AuthSession(accessToken, refreshToken, googleSub, email, displayName, stunUrls);
    }

    public final void saveSession(AuthSession session) {
        EncryptedSharedPreferences sharedPreferences = prefs;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        EncryptedPreferencesEditor prefsEditor = (EncryptedPreferencesEditor) editor;
        prefsEditor.putString(KEY_ACCESS_TOKEN, session.accessToken);
        prefsEditor.putString(KEY_REFRESH_TOKEN, session.refreshToken);
        prefsEditor.putString(KEY_GOOGLE_SUB, session.googleSub);
        prefsEditor.putString(KEY_EMAIL, session.email);
        prefsEditor.putString(KEY_DISPLAY_NAME, session.displayName);
        // Entries are joined with commas and no limit, the form loadSession splits; an entry that
        // itself contains a comma comes back as several.
        prefsEditor.putString(KEY_STUN_URLS, CollectionsKt.joinToString(session.stunUrls, ",", "", "", -1, "...", null));
        prefsEditor.apply();
    }

    public final void saveTokens(String access, String refresh, List list) {
        // These getClass() calls reject null arguments with NullPointerException before anything
        // is written.
        access.getClass();
        refresh.getClass();
        list.getClass();
        EncryptedPreferencesEditor prefsEditor = (EncryptedPreferencesEditor) prefs.edit();
        // Subject, email and display name stay as they were, so loadSession still needs them from
        // an earlier saveSession.
        prefsEditor.putString(KEY_ACCESS_TOKEN, access);
        prefsEditor.putString(KEY_REFRESH_TOKEN, refresh);
        prefsEditor.putString(KEY_STUN_URLS, CollectionsKt.joinToString(list, ",", "", "", -1, "...", null));
        prefsEditor.apply();
    }
}
