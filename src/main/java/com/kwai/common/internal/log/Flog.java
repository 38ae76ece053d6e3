package com.kwai.common.internal.log;

import android.util.Log;

/**
 * The SDK's logcat lines.
 */
public class Flog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
