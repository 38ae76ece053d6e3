/*
 * Defines the exception for Link failures, holding an integer code from the companion constants
 * and an optional message; both message and toString show the two values together.
 */
package com.kwai.middleware.azeroth.link

class LinkError(
    val errorCode: Int = ERROR_UNKNOWN,
    val errorMessage:String? = "none") : Exception() {

    /**
     * Delegates to toString, so code ERROR_TRANSFER_TIMEOUT with the default message reads
     * "[Azeroth Link Error] 3 - none".
     */
    override val message: String?
        get() = toString()

    override fun toString(): String {
        return "[Azeroth Link Error] $errorCode - $errorMessage"
    }

    companion object {
        const val NO_ERROR: Int = 0

        const val ERROR_SHUT_DOWN: Int = 1
        const val ERROR_CACHE_TIMEOUT: Int = 2
        const val ERROR_TRANSFER_TIMEOUT: Int = 3

        const val ERROR_NETWORK_BROKEN:Int = 4
        const val ERROR_CANCELLED : Int = 5
        const val ERROR_LOGOUT : Int = 6
        const val ERROR_INVALID_ACCOUNT : Int = 7
        const val ERROR_TOKEN_EXPIRED : Int = 8
        const val ERROR_NO_ACCESS_POINTS_FOUND:Int = 9
        const val ERROR_OUT_OF_ACCESS_POINTS:Int = 10
        const val ERROR_INVALID_REQUEST:Int = 11
        const val ERROR_PROTOCOL:Int = 12
        const val ERROR_NO_NETWORK = 13
        const val ERROR_INTERVAL = 14

        /**
         * Used when no code is given; it is set apart from NO_ERROR (0) and the positive codes 1
         * to 14.
         */
        const val ERROR_UNKNOWN:Int = -1

    }
}
