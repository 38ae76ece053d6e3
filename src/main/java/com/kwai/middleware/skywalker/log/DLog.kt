/*
 * Global logging entry point that forwards each level to logger and drops every message while
 * logger is null.
 */
package com.kwai.middleware.skywalker.log

object DLog {

    var logger: ILogger? = null
    fun i(msg: String?) {
        logger?.i(msg)
    }

    fun v(msg: String?) {
        logger?.v(msg)
    }

    fun d(msg: String?) {
        logger?.d(msg)
    }

    fun w(msg: String?) {
        logger?.w(msg)
    }

    fun e(msg: String?, e: Throwable) {
        logger?.e(msg, e)
    }

    /**
     * The two-argument form needs a Throwable, so a fresh UnknownError is passed with the message.
     */
    fun e(msg: String?) {
        e(msg, UnknownError())
    }

    fun e(e: Throwable) {
        e(null, e)
    }
}
