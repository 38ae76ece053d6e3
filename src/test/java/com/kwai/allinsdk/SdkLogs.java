/*
 * Helpers that search Robolectric's captured logcat for a line under a tag whose message contains
 * some text. await polls every 20 ms and fails the test after about 10 seconds without a match.
 */
package com.kwai.allinsdk;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLog;

/** Waits for what the real SDKs write to logcat from their own threads. */
public final class SdkLogs {
    private SdkLogs() {
    }

    public static boolean has(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    public static void await(String tag, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!has(tag, text)) {
            if (System.currentTimeMillis() > deadline) {
                fail("no " + tag + " line with: " + text);
            }
            Thread.sleep(20);
        }
    }
}
