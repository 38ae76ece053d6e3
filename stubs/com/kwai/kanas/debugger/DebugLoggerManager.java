// Stand-in for the log SDK's debug logger manager: applies a debug logger config and logs it;
// Kanas reads the applied config for each event it records.
package com.kwai.kanas.debugger;

import android.util.Log;

import com.kwai.kanas.debug.DebugLoggerConfig;

public final class DebugLoggerManager {
    private static final DebugLoggerManager INSTANCE = new DebugLoggerManager();
    private volatile DebugLoggerConfig config;

    public static DebugLoggerManager getInstance() {
        return INSTANCE;
    }

    public void applyConfig(DebugLoggerConfig config) {
        this.config = config;
        Log.i("KanasEvents", "applyConfig " + config);
    }

    public DebugLoggerConfig getConfig() {
        return config;
    }
}
