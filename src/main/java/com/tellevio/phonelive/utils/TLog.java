/*
 * Static wrappers around Android's Log, each writing at a fixed priority under LOG_TAG (or a given
 * tag) only while DEBUG is true.
 */
package com.tellevio.phonelive.utils;

import android.util.Log;

public class TLog {
    public static final String LOG_TAG = "WEIPENG";
    /**
     * Public and not final, so setting it false at runtime silences every method here.
     */
    public static boolean DEBUG = true;
    public static final void log(String logStr) {
        if (DEBUG)
            Log.i(LOG_TAG, logStr);
    }

    public static final void analytics(String logStr) {
        if (DEBUG) Log.d(LOG_TAG, logStr);
    }

    public static final void logv(String logStr) {
        if (DEBUG) Log.v(LOG_TAG, logStr);
    }

    public static final void error(String logStr) {
        // Concatenating an empty string turns a null message into the text "null".
        if (DEBUG) Log.e(LOG_TAG, logStr + "");
    }

    public static final void warn(String logStr) {
        if (DEBUG) Log.w(LOG_TAG, logStr);
    }

    public static final void log(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

}
