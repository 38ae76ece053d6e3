/*
 * Loads native libraries through a subclass hook and announces each load on the shared message
 * bus, where listeners can subscribe by event type.
 */
package com.kwai.middleware.azeroth.jni

import android.content.Context
import com.kwai.middleware.skywalker.bus.MessageBus
import io.reactivex.Observable

abstract class BaseKwaiLibraryLoader {
    fun loadLibrary(library: String) {
        loadLibrary(library, null, null)
    }
    fun loadLibraries(libraries: List<String>) {
        for (library in libraries) {
            loadLibrary(library)
        }
    }
    abstract fun innerLoadLibrary(library: String, context: Context?, version: String?)
    fun loadLibrary(library: String, context: Context?, version: String?) {
        // The event is posted only after innerLoadLibrary returns, so if the load throws, no event
        // is sent.
        innerLoadLibrary(library, context, version)
        MessageBus.post(KwaiLibraryLoadedEvent(library))
    }
    fun registerLoadedEvent(): Observable<KwaiLibraryLoadedEvent> {
        return MessageBus.toObservable(KwaiLibraryLoadedEvent::class.java)
    }
}
