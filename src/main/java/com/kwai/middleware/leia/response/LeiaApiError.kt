package com.kwai.middleware.leia.response

import com.google.gson.JsonObject

/**
 * A failed API call: the HTTP status, the server's result and message, or the cause.
 */
open class LeiaApiError(
    val errorType: String,
    val httpCode: Int,
    val httpMessage: String,
    val resultCode: Int,
    val resultMessage: String,
    val responseBody: JsonObject?,
    cause: Throwable?
) : Exception("[$errorType] http $httpCode $httpMessage, result $resultCode $resultMessage", cause) {
    companion object {
        const val TYPE_SERVER = "SERVER"
        const val TYPE_UNKNOWN = "UNKNOWN"
    }
}
