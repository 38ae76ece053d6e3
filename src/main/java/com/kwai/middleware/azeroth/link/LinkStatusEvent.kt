package com.kwai.middleware.azeroth.link

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/**
 * event fired when Link connection status changed.
 *
 */
class LinkStatusEvent
/**
 * Link connection status change event
 *
 * @param status  status of new connections, ONLINE, ERROR, OFFLINE
 * @param cause  reason of the error
 */
constructor(
    /**
     * the connection status
     */
    val status: String,
    /**
     * the cause of the failure
     */
    val cause: Exception? = null
) : BaseMessageEvent() {

    // Plain string constants: compare status by value, and the constructor does not reject other
    // strings.
    companion object {
        /**
         * Link connection is ready
         */
        const val LINK_STATUS_ONLINE = "ONLINE"
        /**
         * Link connection is broken
         */
        const val LINK_STATUS_OFFLINE = "OFFLINE"
        /**
         * Link connection is failed
         */
        const val LINK_STATUS_ERROR = "ERROR"
    }
}
