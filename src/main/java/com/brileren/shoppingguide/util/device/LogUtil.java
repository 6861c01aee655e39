/*
 * Sends error, debug and info messages to android.util.Log under one fixed tag, so a single tag
 * filter shows all of the app's lines.
 */
package com.brileren.shoppingguide.util.device;

import android.util.Log;

/** The app's log calls, under one tag. */
public class LogUtil {
    private static final String TAG = "shoppingguide";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
