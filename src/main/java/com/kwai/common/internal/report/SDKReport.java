package com.kwai.common.internal.report;

import android.util.Log;

import java.util.Map;

/**
 * The SDK's own event reports, written to logcat under the tag "SDKReport".
 */
public class SDKReport {
    public static void report(String event, Map<String, String> params) {
        Log.i("SDKReport", event + " " + params);
    }
}
