package com.kwai.middleware.azeroth.net.response

import com.google.gson.JsonObject
import com.kwai.middleware.leia.response.LeiaApiError

/**
 * Azeroth API error
 *
 * @param errorType error type
 * @param httpCode error code about http network code
 * @param httpMessage error message about http network error
 * @param resultCode error code about business
 * @param resultMessage error message about business
 * @param responseBody response json body of error
 * @param cause origin cause
 *
 */
class AzerothApiError constructor(
    errorType: String = "UNKNOWN",
    httpCode: Int = 0,
    httpMessage: String = "",
    resultCode: Int = 0,
    resultMessage: String = "",
    responseBody: JsonObject? = null,
    cause: Throwable? = null
): LeiaApiError(errorType, httpCode, httpMessage, resultCode, resultMessage, responseBody, cause) {
    /**
     * Lets code that only sees a LeiaApiError hand its subscribers an AzerothApiError.
     */
    companion object {

        /**
         * build azeroth api error by leia api error
         * @param e the leia api error to copy
         * @return an azeroth api error with the same fields
         */
        @JvmStatic
        fun fromLeia(e: LeiaApiError): AzerothApiError {
            // Every field, including cause, is copied, so observers receive the same error data
            // under the Azeroth type.
            return AzerothApiError(
                errorType = e.errorType,
                httpCode = e.httpCode,
                httpMessage = e.httpMessage,
                resultCode = e.resultCode,
                resultMessage = e.resultMessage,
                responseBody = e.responseBody,
                cause = e.cause)
        }
    }
}
