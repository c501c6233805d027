/*
 * Global switch for debug logging: log writes to Logcat at info level only after setDebug(true).
 */
package com.altelin.paylib;

import android.util.Log;

public class PayConfig {
    private static final String TAG = "PayConfig";
    private static boolean sDebug = false;

    public static void setDebug(boolean isDebug) {
        sDebug = isDebug;
    }

    public static void log(String msg) {
        if (!sDebug) return;

        Log.i(TAG, msg);
    }
}
