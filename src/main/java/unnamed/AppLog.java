/*
 * Filters Android logging by priority: each wrapper checks isLoggable with Android's level number
 * (3 debug, 5 warn, 6 error) before calling the matching Log method.
 */
package unnamed;

import android.util.Log;

public abstract class AppLog {
    public static int logLevel = 3;

    public static void debug(String str, String str2) {
        if (isLoggable(3, str)) {
            Log.d(str, str2);
        }
    }

    public static void error(String str, String str2) {
        if (isLoggable(6, str)) {
            Log.e(str, str2);
        }
    }

    public static void errorWithCause(String str, String str2, Throwable th) {
        if (isLoggable(6, str)) {
            Log.e(str, str2, th);
        }
    }

    /**
     * Passes when the priority reaches logLevel or when Android enables the tag itself; with
     * logLevel 6, a debug call still logs if Log.isLoggable allows that tag.
     */
    public static boolean isLoggable(int i, String str) {
        return logLevel <= i || Log.isLoggable(str, i);
    }

    public static void warn(String str, String str2) {
        if (isLoggable(5, str)) {
            Log.w(str, str2);
        }
    }

    public static void warnWithCause(String str, String str2, Throwable th) {
        if (isLoggable(5, str)) {
            Log.w(str, str2, th);
        }
    }
}
