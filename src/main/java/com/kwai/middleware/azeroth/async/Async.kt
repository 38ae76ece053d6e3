/*
 * Gives a shared pool of four threads, created on first use, and makes named fixed-size pools
 * whose idle threads, core ones included, stop after 60 seconds.
 */
package com.kwai.middleware.azeroth.async

import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Thread pools of the Azeroth middleware.
 */
object Async {
    /**
     * Kotlin's default lazy is synchronized, so the first callers on different threads still get
     * one pool.
     */
    private val mGlobalExecutor by lazy { newFixedThreadPoolExecutor("azeroth-global-thread", 4) }

    @JvmStatic
    fun getGlobalExecutor(): ExecutorService = mGlobalExecutor

    @JvmStatic
    fun newFixedThreadPoolExecutor(name: String, size: Int): ThreadPoolExecutor {
        val count = AtomicInteger()
        // Each pool has its own counter, so its threads are named, e.g., azeroth-global-thread-1,
        // then -2, and so on.
        val factory = ThreadFactory { runnable -> Thread(runnable, "$name-${count.incrementAndGet()}") }
        // The queue has no bound, so tasks beyond size wait in it instead of being rejected.
        return ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(), factory)
            .apply { allowCoreThreadTimeOut(true) }
    }
}
