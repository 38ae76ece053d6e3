package com.kwai.middleware.skywalker.log

/**
 * The logger that [DLog] writes to.
 */
interface ILogger {
    fun i(msg: String?)
    fun v(msg: String?)
    fun d(msg: String?)
    fun w(msg: String?)
    fun e(msg: String?, e: Throwable)
}
