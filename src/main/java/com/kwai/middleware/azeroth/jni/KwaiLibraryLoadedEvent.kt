/*
 * A bus event naming the library that a loader has just loaded.
 */
package com.kwai.middleware.azeroth.jni

import com.kwai.middleware.skywalker.bus.BaseMessageEvent

class KwaiLibraryLoadedEvent(
    val library: String
) : BaseMessageEvent() {
}
