package com.kwai.allinsdk.baseactivemonitor;

/** A second channel of type 1: ActiveMonitor keeps the first instance of a type. */
public class SecondKwaiMonitor extends RecordingMonitor {
    @Override
    public void onMainActivityCreate(android.app.Activity activity) {
        CALLS.add("second main");
    }
}
