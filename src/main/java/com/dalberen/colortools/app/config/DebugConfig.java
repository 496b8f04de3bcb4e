package com.dalberen.colortools.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalberen.colortools.app.MyApp;

/**
 * The debug flag turned on by the debug passphrase, kept in SharedPreferences so it survives a
 * restart. Needs MyApp's context, so it can be used only after MyApp.onCreate.
 */
public class DebugConfig {
    private static final String PREFS_NAME = "debug_config";
    private static final String KEY_DEBUG = "debug";

    private static SharedPreferences prefs() {
        return MyApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setDebug(boolean debug) {
        prefs().edit().putBoolean(KEY_DEBUG, debug).apply();
    }

    public static boolean isDebugEnabled() {
        return prefs().getBoolean(KEY_DEBUG, false);
    }
}
