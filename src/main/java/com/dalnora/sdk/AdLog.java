/*
 * Writes every plug-in message through android.util.Log.e under TAG, which is the tag the tests
 * use to filter captured lines.
 */
package com.dalnora.sdk;

import android.util.Log;

/**
 * The plug-in's log: every line goes out at error level under one tag.
 */
public class AdLog {

    public static final String TAG = "DalnoraAd";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
