package com.kwai.middleware.azeroth

import android.content.Context
import android.util.Log

/**
 * Shared state of the Azeroth middleware: the app context given at init and its debug logger.
 */
object Azeroth2 {
    private const val TAG = "Azeroth"

    var appContext: Context? = null

    val debugger = Debugger()

    /**
     * Throws in debug mode, so that a misuse shows at once; otherwise only logs.
     */
    @JvmStatic
    fun logOrThrow(e: Throwable) {
        if (Azeroth.get().isDebugMode) {
            throw e
        }
        debugger.e(e)
    }

    class Debugger {
        fun d(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        fun e(tag: String, msg: String) {
            Log.e(tag, msg)
        }

        fun e(e: Throwable) {
            Log.e(TAG, "", e)
        }
    }
}
