/*
 * Runs a Runnable on the main thread after a delay, through one shared handler on the main looper.
 */
package com.kwai.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void executeUIDelay(Runnable runnable, long delayMillis) {
        UI.postDelayed(runnable, delayMillis);
    }
}
