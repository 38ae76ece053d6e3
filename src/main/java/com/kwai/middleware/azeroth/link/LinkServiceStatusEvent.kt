/*
 * Bus event giving a remote service's status string, such as the companion constants, and the
 * optional component it concerns.
 */
package com.kwai.middleware.azeroth.link

import android.content.ComponentName

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

/**
 * Event when remote service status changed.
 *
 */
class LinkServiceStatusEvent(
    val status: String,
    val componentName: ComponentName?
) : BaseMessageEvent() {

    companion object {
        const val SERVICE_STATUS_CONNECTED = "CONNECTED"
        const val SERVICE_STATUS_DISCONNECTED = "DISCONNECTED"
    }
}
