package com.kwai.sdk.allin.baseoversea.kanas;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What reached the log SDK stand-in and Firebase Analytics, read from logcat. */
final class KanasTestLogs {
    private KanasTestLogs() {
    }

    static List<String> of(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
