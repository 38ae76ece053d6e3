/*
 * Moves items from any calling thread onto a dedicated HandlerThread, which republishes them in
 * order through a serialized relay. offer appends an item, while offerFirst jumps it ahead of
 * pending items. Subscribers from register receive items on that thread, and only items emitted
 * after they subscribe, since a PublishRelay keeps no history.
 */
package com.kwai.middleware.skywalker.queue

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.Observable

/**
 * 消息队列
 */
class RxMessageQueue<T>(name: String, priority: Int = 0) {

    companion object {
        const val CODE_MESSAGE = 1
    }

    private val mHandlerThread: HandlerThread = HandlerThread(name, priority)
    private val mPublishRelay: Relay<T>
    private val mHandler: Handler

    init {
        this.mPublishRelay = PublishRelay.create<T>().toSerialized()
        this.mHandlerThread.start()
        this.mHandler = object : Handler(mHandlerThread.looper) {
            override fun handleMessage(msg: Message?) {
                @Suppress("UNCHECKED_CAST")
                val obj = msg?.obj as? T
                // Null payloads are dropped here instead of being emitted.
                if (obj != null) {
                    mPublishRelay.accept(obj)
                }
            }
        }
    }

    fun offerFirst(data: T) {
        val msg = mHandler.obtainMessage().apply {
            what = CODE_MESSAGE
            obj = data
        }
        // Each item goes to the front, so two offerFirst calls in a row are emitted in reverse
        // order.
        mHandler.sendMessageAtFrontOfQueue(msg)
    }

    fun offer(data: T) {
        val msg = mHandler.obtainMessage().apply {
            what = CODE_MESSAGE
            obj = data
        }
        mHandler.sendMessage(msg)
    }

    fun register(): Observable<T> {
        return mPublishRelay
    }

    /**
     * Quits the queue's thread once the messages already queued are handled; the owner calls it
     * when it drops the queue.
     */
    fun release() {
        mHandlerThread.quitSafely()
    }

}
