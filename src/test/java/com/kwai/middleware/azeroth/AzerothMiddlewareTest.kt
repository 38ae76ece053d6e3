/*
 * Tests parts of the Azeroth middleware's RxJava layer. LinkObserver and AzerothApiObserver turn
 * stream events into success, failure and finish callbacks. The test also covers the network
 * scheduler extension and the base-url rotation of DefaultAzerothApiRouter. Each observer test
 * subscribes a recording observer and compares the event strings it collected with the expected
 * sequence.
 */
package com.kwai.middleware.azeroth

import android.os.Looper
import com.google.gson.JsonObject
import com.kwai.middleware.azeroth.link.LinkError
import com.kwai.middleware.azeroth.link.LinkObserver
import com.kwai.middleware.azeroth.net.response.AzerothApiError
import com.kwai.middleware.azeroth.net.response.AzerothApiObserver
import com.kwai.middleware.azeroth.net.response.AzerothResponse
import com.kwai.middleware.azeroth.net.router.DefaultAzerothApiRouter
import com.kwai.middleware.azeroth.scheduler.applyAzerothNetworkSchedulers
import com.kwai.middleware.leia.response.LeiaApiError
import io.reactivex.Observable
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AzerothMiddlewareTest {

    /**
     * Records each callback as text. With throwing set, onSuccess throws after recording, so the
     * test can see whether dispatch goes on.
     */
    private class RecordingLinkObserver(private val throwing: Boolean = false) : LinkObserver<String>() {
        val events = mutableListOf<String>()
        override fun onSuccess(result: String) {
            events += "ok:$result"
            if (throwing) throw IllegalStateException("handler")
        }
        override fun onFail(e: LinkError) {
            events += "fail:${e.errorCode}:${e.errorMessage}"
        }
        override fun onFinish() {
            events += "finish"
        }
    }

    @Test
    fun linkObserverDispatchesAndSurvivesThrowingHandler() {
        val observer = RecordingLinkObserver(throwing = true)
        // Both items arrive and finish follows, although each onSuccess throws, so an exception in
        // the handler does not end the stream.
        Observable.just("a", "b").subscribe(observer)
        // A LinkError keeps its own code and message (ERROR_LOGOUT shows as 6). No finish follows
        // a failure on this observer.
        Observable.error<String>(LinkError(LinkError.ERROR_LOGOUT, "out")).subscribe(observer)
        // Any other throwable becomes code -1 with an unknown-error message. The message names the
        // cause when there is one, as here, or else the throwable itself, as with the IOException
        // below.
        Observable.error<String>(RuntimeException("x", IllegalStateException("why"))).subscribe(observer)
        Observable.error<String>(IOException("disk")).subscribe(observer)
        assertEquals(listOf("ok:a", "ok:b", "finish", "fail:6:out",
            "fail:-1:The observer received unknown error: java.lang.IllegalStateException: why",
            "fail:-1:The observer received unknown error: java.io.IOException: disk"), observer.events)
    }

    @Test
    fun networkSchedulersWorkOffMainAndDeliverOnMain() {
        val main = Thread.currentThread()
        var worker: Thread? = null
        var deliveredOn: Thread? = null
        Observable.fromCallable { worker = Thread.currentThread(); 1 }
            .applyAzerothNetworkSchedulers()
            .subscribe { deliveredOn = Thread.currentThread() }
        // Waits up to five seconds, running the main looper in 10 ms steps, because delivery to
        // the main thread happens only when that looper runs.
        val deadline = System.currentTimeMillis() + 5000
        while (deliveredOn == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertNotSame(main, worker)
        // The worker thread's name prefix shows the work ran on the scheduler's own threads.
        assertTrue(worker!!.name.startsWith("azeroth-api-thread"))
        assertSame(main, deliveredOn)
    }

    @Test
    fun routerCyclesBaseUrls() {
        val request = Request.Builder().url("https://a.example/api").build()
        val response = Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(500).message("e").build()
        val router = DefaultAzerothApiRouter(listOf("https://a", "https://b"))
        // Starts at the first base url. Each nextBaseUrl moves one step and wraps from the last
        // url back to the first.
        assertEquals("https://a", router.getCurrentBaseUrl(request))
        router.nextBaseUrl(response)
        assertEquals("https://b", router.getCurrentBaseUrl(request))
        router.nextBaseUrl(response)
        assertEquals("https://a", router.getCurrentBaseUrl(request))
        // With no base urls, advancing does not throw and the current url is the empty string.
        val empty = DefaultAzerothApiRouter(emptyList())
        empty.nextBaseUrl(response)
        assertEquals("", empty.getCurrentBaseUrl(request))
    }

    private class RecordingApiObserver : AzerothApiObserver<String>() {
        val events = mutableListOf<String>()
        var error: AzerothApiError? = null
        override fun onApiSuccess(result: String) { events += "ok:$result" }
        override fun onApiFail(e: AzerothApiError) { error = e; events += "fail:${e.resultCode}:${e.resultMessage}" }
        override fun onApiFinish() { events += "finish" }
    }

    @Test
    fun apiObserverSplitsSuccessFromFailure() {
        val ok = RecordingApiObserver()
        Observable.just(AzerothResponse.buildByData("data")).subscribe(ok)
        assertEquals(listOf("ok:data", "finish"), ok.events)

        val refused = RecordingApiObserver()
        // A resultCode of 109 makes the response a failure that carries its code and message.
        // Unlike LinkObserver, finish still follows the failure.
        val response = AzerothResponse.buildByData("x", "denied").apply { resultCode = 109 }
        Observable.just(response).subscribe(refused)
        assertEquals(listOf("fail:109:denied", "finish"), refused.events)

        val failed = RecordingApiObserver()
        val body = JsonObject().apply { addProperty("result", 50) }
        val cause = IllegalStateException("io")
        // Each LeiaApiError field is copied into the AzerothApiError, and the body and cause stay
        // the same instances.
        val leia = LeiaApiError("SERVER", 502, "Bad Gateway", 50, "busy", body, cause)
        Observable.error<AzerothResponse<String>>(leia).subscribe(failed)
        val e = failed.error!!
        assertEquals(listOf("SERVER", 502, "Bad Gateway", 50, "busy"),
            listOf(e.errorType, e.httpCode, e.httpMessage, e.resultCode, e.resultMessage))
        assertSame(body, e.responseBody)
        assertSame(cause, e.cause)
        assertEquals("finish", failed.events.last())

        val unknown = RecordingApiObserver()
        // Any other throwable maps to resultCode 0 with the throwable's own message.
        Observable.error<AzerothResponse<String>>(RuntimeException("boom")).subscribe(unknown)
        assertEquals(listOf("fail:0:boom", "finish"), unknown.events)
    }
}
