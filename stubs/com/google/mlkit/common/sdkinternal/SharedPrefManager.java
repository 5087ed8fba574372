// Stand-in for ML Kit's SharedPrefManager (ML Kit is not served): keeps one generated ML SDK
// instance id in the app's shared preferences.
package com.google.mlkit.common.sdkinternal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SharedPrefManager {
    private final SharedPreferences preferences;

    public SharedPrefManager(Context context) {
        this.preferences = context.getSharedPreferences("mlkit_shared_prefs", Context.MODE_PRIVATE);
    }

    /** The instance id, generated and stored on first use. */
    public synchronized String getMlSdkInstanceId() {
        String id = preferences.getString("ml_sdk_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("ml_sdk_instance_id", id).apply();
        }
        return id;
    }
}
