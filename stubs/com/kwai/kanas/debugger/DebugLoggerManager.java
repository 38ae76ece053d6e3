// Stand-in for the log SDK's debug logger manager: applies a debug logger config and logs it.
package com.kwai.kanas.debugger;

import android.util.Log;

import com.kwai.kanas.debug.DebugLoggerConfig;

public final class DebugLoggerManager {
    private static final DebugLoggerManager INSTANCE = new DebugLoggerManager();

    public static DebugLoggerManager getInstance() {
        return INSTANCE;
    }

    public void applyConfig(DebugLoggerConfig config) {
        Log.i("KanasEvents", "applyConfig " + config);
    }
}
