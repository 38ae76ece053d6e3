package com.kwai.allin.ad.auto.task;

import com.kwai.allin.ad.base.Log;

/**
 * The ad module's automatic tasks; started once when the app is created.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    private boolean started;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!started) {
            started = true;
            Log.d("TaskManager", "tasks started");
        }
    }
}
