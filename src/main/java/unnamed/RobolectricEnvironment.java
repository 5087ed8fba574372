/*
 * robolectricHelper is RoboSettings(13) only when Build.FINGERPRINT, lowercased with Locale.ROOT,
 * equals "robolectric"; otherwise it stays null.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class RobolectricEnvironment {
    public final static RoboSettings robolectricHelper;

    static {
        RoboSettings roboSettings = null;
        if (Build.FINGERPRINT.toLowerCase(Locale.ROOT).equals("robolectric")) {
            roboSettings = new RoboSettings(13);
        }
        robolectricHelper = roboSettings;
    }
}
