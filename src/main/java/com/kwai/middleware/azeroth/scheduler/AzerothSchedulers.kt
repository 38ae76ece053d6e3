package com.kwai.middleware.azeroth.scheduler

import com.kwai.middleware.azeroth.async.Async
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AzerothSchedulers {

    companion object {
        // Shared thread pool for network api calls, created on first use
        private val mAzerothApiThread by lazy { Async.newFixedThreadPoolExecutor("azeroth-api-thread", 4) }
        /**
         * get computation scheduler
         */
        @JvmStatic
        fun computation(): Scheduler {
            return Schedulers.computation()
        }

        /**
         * get io scheduler
         */
        @JvmStatic
        fun io(): Scheduler {
            // Runs on the shared global executor, not on RxJava's own io pool.
            return Schedulers.from(Async.getGlobalExecutor())
        }

        /**
         * get main thread scheduler
         */
        @JvmStatic
        fun mainThread(): Scheduler {
            return AndroidSchedulers.mainThread()
        }

        /**
         * get net api scheduler
         */
        @JvmStatic
        fun net(): Scheduler {
            // Every net() scheduler shares one four-thread pool, so at most four network calls run
            // at once.
            return Schedulers.from(mAzerothApiThread)
        }

        /**
         * get new single thread scheduler
         */
        @JvmStatic
        fun newThread(): Scheduler {
            return Schedulers.newThread()
        }

        /**
         * get new fixed thread scheduler
         */
        @JvmStatic
        fun newFixedThread(name: String, size: Int): Scheduler {
            // Each call builds a new pool, so callers get no sharing between calls.
            return Schedulers.from(
                Async.newFixedThreadPoolExecutor(name, size))
        }
    }
}
