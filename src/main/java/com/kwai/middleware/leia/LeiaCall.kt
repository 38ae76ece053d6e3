/*
 * Wraps a Retrofit Call and, once a response arrives, reports its LeiaResponse result code to a
 * parse listener taken by reflection from the underlying OkHttp call. Each execute or enqueue
 * first looks up the listener and asks it to delay logging until parsing ends. Cancellation and
 * request lookup go straight to the wrapped call.
 */
package com.kwai.middleware.leia

import com.kwai.middleware.leia.logger.LeiaResponseParseListener
import com.kwai.middleware.leia.response.LeiaResponse
import com.kwai.middleware.skywalker.log.DLog
import com.kwai.middleware.skywalker.utils.JavaCalls

import okhttp3.EventListener
import okhttp3.Request

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit Call的包装类，在execute/enqueue得到响应后通知响应解析结果码
 */
class LeiaCall<T>(private val rawCall: Call<T>) : Call<T> {

    /**
     * 响应解析监听
     */
    private var mEventListener: LeiaResponseParseListener? = null

    /**
     * Calling request() here makes errors in building the request surface when LeiaCall is
     * created.
     */
    init {
        // 提前构建底层请求
        this.rawCall.request()
    }

    override fun clone(): Call<T> {
        // The clone starts without a listener and looks up its own on first use.
        return LeiaCall(rawCall.clone())
    }

    override fun execute(): Response<T> {
        initEventListener()
        val response = rawCall.execute()
        notifyResultCode(response)
        return response
    }

    override fun enqueue(callback: Callback<T>) {
        initEventListener()
        rawCall.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(call, response)
                // The code is reported after the caller's callback returns. Failures report
                // nothing.
                notifyResultCode(response)
            }

            override fun onFailure(call: Call<T>, e: Throwable) {
                callback.onFailure(call, e)
            }
        })
    }

    override fun isExecuted(): Boolean {
        return rawCall.isExecuted
    }

    override fun cancel() {
        rawCall.cancel()
    }

    override fun isCanceled(): Boolean {
        return rawCall.isCanceled
    }

    override fun request(): Request {
        return rawCall.request()
    }

    private fun notifyResultCode(response: Response<T>?) {
        mEventListener?.let {
            it.responseParseEnded(getResultCode(response))
        }
    }

    private fun getResultCode(response: Response<T>?): Int {
        val responseBody = response?.body()
        if (responseBody is LeiaResponse<*>) {
            return (responseBody as LeiaResponse<*>).resultCode
        }
        // A null response or a body that is not a LeiaResponse reports 0.
        return 0
    }

    private fun initEventListener() {
        try {
            // Reads the OkHttp call stored in the Retrofit call's field named rawCall. Any
            // reflection failure is logged and leaves the listener unchanged.
            val realRawCall = JavaCalls.getField(rawCall, "rawCall") as okhttp3.Call?
            if (realRawCall != null) {
                val eventListener = JavaCalls.getField(realRawCall, "eventListener") as EventListener?
                if (eventListener is LeiaResponseParseListener) {
                    mEventListener = eventListener as LeiaResponseParseListener
                }
            } else {
                DLog.w("the realRawCall is null")
            }
        } catch (e: Exception) {
            DLog.e(e)
        }

        // Only a listener found now or on an earlier call receives delayLogToResponseParsed.
        mEventListener?.let {
            it.delayLogToResponseParsed()
        }
    }
}
