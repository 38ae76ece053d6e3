/*
 * Runs each task on one shared cached pool, which reuses idle threads and otherwise starts a new
 * one.
 */
package com.kwai.allin.ad.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
