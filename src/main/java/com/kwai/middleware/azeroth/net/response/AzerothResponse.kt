/*
 * Wraps a value that did not come from a network call in the response type, so callers can handle
 * it like a server reply.
 */
package com.kwai.middleware.azeroth.net.response

import com.kwai.middleware.leia.response.LeiaResponse

/**
 * Api response info
 *
 */
class AzerothResponse<T> : LeiaResponse<T>() {
    companion object {
        /**
         * Construct response by data
         */
        @JvmStatic
        fun <T : Any?> buildByData(data: T, message: String = "Response from outer data"):
                AzerothResponse<T> {
            return AzerothResponse<T>().apply {
                // Every response built here gets resultCode 1, the given data and the message, or
                // the default text when no message is passed.
                this.resultCode = 1
                this.data = data
                this.message = message
            }
        }
    }
}
