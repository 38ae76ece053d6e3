package com.kwai.middleware.skywalker.bus

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * Process-wide event bus: an event posted reaches the current subscribers of its type.
 */
object MessageBus {
    private val mRelay: Relay<Any> = PublishRelay.create<Any>().toSerialized()

    @JvmStatic
    fun post(event: Any) {
        mRelay.accept(event)
    }

    @JvmStatic
    fun <T> toObservable(eventType: Class<T>): Observable<T> {
        return mRelay.ofType(eventType)
    }
}
