package app.util;

import android.util.Log;

import com.dalberen.colortools.app.MyApp;

/**
 * Logcat output, written only in debug: after debugEnabled is set (the debug passphrase), or
 * while MyApp reports debug (debuggable build or the saved debug flag).
 */
public class AppLog {
    private static final String TAG = "AppLog";
    public static boolean debugEnabled = false;

    private static boolean isEnabled() {
        return debugEnabled || MyApp.getIsDebug();
    }

    public static void log(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String msg) {
        if (isEnabled()) {
            Log.e(TAG, msg);
        }
    }
}
