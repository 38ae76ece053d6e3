package com.kwai.allin.ad.base;

import java.util.Map;

/**
 * The ad module's logcat lines and its reports to the host's {@link Report}.
 */
public class Log {
    private static boolean debug;
    private static Report report;

    public interface Report {
        void report(String key, Map<String, String> params);
    }

    public static void setReport(Report value) {
        report = value;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    /**
     * Dropped while no report is set.
     */
    public static void report(String key, Map<String, String> params) {
        if (report != null) {
            report.report(key, params);
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
