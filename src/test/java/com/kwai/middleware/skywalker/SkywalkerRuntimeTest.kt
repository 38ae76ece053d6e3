/*
 * Runtime checks for three Skywalker pieces: DLog forwarding to the ILogger set on it,
 * RxMessageQueue ordering and shutdown, and the stream of loaded libraries from
 * DefaultKwaiLibraryLoader. The queue test holds the consumer on its first item so later offers
 * pile up. This shows that offerFirst goes ahead of offers made before it.
 */
package com.kwai.middleware.skywalker

import com.kwai.middleware.azeroth.jni.DefaultKwaiLibraryLoader
import com.kwai.middleware.skywalker.log.DLog
import com.kwai.middleware.skywalker.log.ILogger
import com.kwai.middleware.skywalker.queue.RxMessageQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SkywalkerRuntimeTest {

    @Test
    fun dLogReachesTheLoggerThatIsSet() {
        val lines = mutableListOf<String>()
        // DLog.logger is global. The finally block resets it to null so other tests do not log
        // into this list.
        DLog.logger = object : ILogger {
            override fun i(msg: String?) { lines += "i:$msg" }
            override fun v(msg: String?) { lines += "v:$msg" }
            override fun d(msg: String?) { lines += "d:$msg" }
            override fun w(msg: String?) { lines += "w:$msg" }
            override fun e(msg: String?, e: Throwable) { lines += "e:$msg:${e.javaClass.simpleName}" }
        }
        try {
            DLog.i("a")
            DLog.w("b")
            // e without a throwable still reaches the logger, with an UnknownError instance
            // standing for the throwable.
            DLog.e("c")
            assertEquals(listOf("i:a", "w:b", "e:c:UnknownError"), lines)
        } finally {
            DLog.logger = null
        }
    }

    @Test
    fun messageQueueDeliversInOrderWithOfferFirstAhead() {
        val queue = RxMessageQueue<String>("test-queue")
        // The consumer runs on the queue's own thread, so the list must be safe to read from the
        // test thread.
        val received = CopyOnWriteArrayList<String>()
        val first = CountDownLatch(1)
        val gate = CountDownLatch(1)
        val done = CountDownLatch(4)
        queue.register().subscribe {
            received += it
            first.countDown()
            // The first item holds the queue's thread, so the next offers wait in its queue.
            if (it == "x") gate.await()
            done.countDown()
        }
        queue.offer("x")
        // Waiting until "x" is being handled makes sure b, c and a are queued behind it rather
        // than racing it.
        assertTrue(first.await(5, TimeUnit.SECONDS))
        queue.offer("b")
        queue.offer("c")
        queue.offerFirst("a")
        gate.countDown()
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("x", "a", "b", "c"), received)
        // The queue's thread takes the name passed to the constructor. release must let that
        // thread end within five seconds.
        val thread = Thread.getAllStackTraces().keys.single { it.name == "test-queue" }
        queue.release()
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    @Test
    fun libraryLoaderReportsWhatItLoaded() {
        val loaded = mutableListOf<String>()
        val loader = DefaultKwaiLibraryLoader()
        val libs = loader.registerLoadedEvent().subscribe { loaded += it.library }
        // Only a library that loads is reported. The failed load throws UnsatisfiedLinkError and
        // adds no event.
        loader.loadLibrary("syslookup")
        try {
            loader.loadLibrary("no-such-library")
        } catch (expected: UnsatisfiedLinkError) {
        }
        libs.dispose()
        assertEquals(listOf("syslookup"), loaded)
    }
}
