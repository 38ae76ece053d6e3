/*
 * Builds an OkHttpClient and a Retrofit instance from builder settings and keeps them as a pair in
 * Leia, which creates service interfaces from them. Builder gathers settings through chained
 * setters, and build() makes the client first and then a Retrofit bound to it. Application
 * interceptors are added in a fixed order, so a request passes the exception converter, protocol,
 * retry, param, signature, curl log and router steps before the user interceptors, the mocker and
 * the Aegon interceptor. A network blocker, if set, gets the final say over both the OkHttp and
 * the Retrofit builders.
 */
package com.kwai.middleware.leia

import com.google.gson.Gson
import com.kwai.middleware.leia.blocker.LeiaNetworkBlocker
import com.kwai.middleware.leia.handler.LeiaAegonProcessor
import com.kwai.middleware.leia.handler.LeiaApiRouter
import com.kwai.middleware.leia.handler.LeiaParamProcessor
import com.kwai.middleware.leia.handler.LeiaResponseAdapter
import com.kwai.middleware.leia.handler.LeiaResponseCallAdapter
import com.kwai.middleware.leia.interceptor.ConvertToIOExceptionInterceptor
import com.kwai.middleware.leia.interceptor.CurlLoggingInterceptor
import com.kwai.middleware.leia.interceptor.MockerInterceptor
import com.kwai.middleware.leia.interceptor.ParamInterceptor
import com.kwai.middleware.leia.interceptor.ProtocolInterceptor
import com.kwai.middleware.leia.interceptor.RetryInterceptor
import com.kwai.middleware.leia.interceptor.RouterInterceptor
import com.kwai.middleware.leia.interceptor.SignatureInterceptor
import com.kwai.middleware.leia.logger.ILeiaLogger
import com.kwai.middleware.leia.logger.LeiaEventListenerFactory
import com.kwai.middleware.leia.mocker.LeiaRequestMocker
import com.kwai.middleware.leia.response.LeiaResponse
import com.kwai.middleware.skywalker.function.Supplier
import com.kwai.middleware.skywalker.gson.KwaiGsonBuilder

import java.util.concurrent.TimeUnit

import kotlin.annotation.AnnotationRetention

import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 每个实例存储一套OkHttp/Retrofit
 */
class Leia(val okHttpClient: OkHttpClient, val retrofit: Retrofit) {

    /**
     * 构建业务的Retrofit API
     */
    fun <T> buildApi(service: Class<T>): T {
        // Retrofit creates the proxy against this instance's client, base URL, converters and call
        // adapters, so every API built here shares the interceptor chain the Builder set up.
        return retrofit.create(service)
    }

    // 返回值Response类型：AUTO、V1、V2
    @Retention(AnnotationRetention.SOURCE)
    annotation class LeiaResponseType {
        companion object {
            /**
             * AUTO is the default in Builder.responseType. With SOURCE retention the annotation
             * only records intent, and setResponseType accepts any Int.
             */
            const val AUTO = 0
            const val V1 = 1
            const val V2 = 2
        }
    }

    /**
     * 建造者
     */
    class Builder(private val paramProcessor: LeiaParamProcessor) {

        private var debug: Boolean = false
        private var logger: ILeiaLogger? = null

        /**
         * This value goes straight to Retrofit.Builder.baseUrl. If it is left as the empty
         * default, Retrofit rejects it and build() throws.
         */
        private var baseUrl: String = ""
        /**
         * When this is non-null, a ProtocolInterceptor wrapping it is installed. When it is null,
         * no ProtocolInterceptor is added.
         */
        private var useHttps: Supplier<Boolean>? = null
        private var mocker: LeiaRequestMocker? = null
        private var gson: Gson? = null
        private var router: LeiaApiRouter? = null
        /**
         * Application interceptors from callers. They are added in insertion order after the
         * built-in router step.
         */
        private val interceptors: MutableList<Interceptor> = mutableListOf()
        /**
         * These are installed as OkHttp network interceptors, in insertion order.
         */
        private val netInterceptors: MutableList<Interceptor> = mutableListOf()
        /**
         * This is created by default, so an event listener factory is installed unless it is
         * replaced. An Aegon event listener factory set later in buildOkHttpClient overrides it.
         */
        private var eventListenerFactory: LeiaEventListenerFactory? = LeiaEventListenerFactory()
        /**
         * These are appended after the built-in scalars and Gson converters. Retrofit uses the
         * first factory that accepts a type, so these are asked only after those two.
         */
        private var converterFactories: List<Converter.Factory>? = null
        /**
         * These are appended after LeiaResponseCallAdapter and the RxJava2 factory. Retrofit uses
         * the first factory that returns an adapter.
         */
        private var callAdapterFactories: List<CallAdapter.Factory>? = null
        /**
         * Retry is installed only while enableRetry is true and retryCount > 0. For example,
         * setRetry(true, 0) adds no RetryInterceptor.
         */
        private var retryCount = MAX_RETRY_COUNT
        private var enableRetry = true
        /**
         * When this is true, ParamInterceptor is added using the constructor's paramProcessor.
         * enableSig gates SignatureInterceptor the same way.
         */
        private var enableCommonParam = true
        private var enableSig = true
        /**
         * This runs last in both build steps. Whatever builder it returns replaces the one being
         * configured.
         */
        private var networkBlocker: LeiaNetworkBlocker? = null
        private var responseType: Int = LeiaResponseType.AUTO
        private var aegonProcessor: LeiaAegonProcessor? = null
        /**
         * When this is null, OkHttp keeps its default cookie jar.
         */
        private var cookieJar: CookieJar? = null
        /**
         * The value is in milliseconds and is used for the connect, read and write timeouts alike.
         * The default is 15000.
         */
        private var timeout = DEFAULT_NETWORK_TIMEOUT

        /**
         * These getters report the current configuration without changing it.
         */
        fun getDebug(): Boolean = debug

        fun getLogger(): ILeiaLogger? = logger

        fun getBaseUrl(): String = baseUrl

        fun getUseHttps(): Supplier<Boolean>? = useHttps

        fun getMocker(): LeiaRequestMocker? = mocker

        fun getGson(): Gson? = gson

        fun getRouter(): LeiaApiRouter? = router

        fun getNetworkBlocker(): LeiaNetworkBlocker? = networkBlocker

        fun getConverterFactories(): List<Converter.Factory>? = converterFactories

        fun getCallAdapterFactories(): List<CallAdapter.Factory>? = callAdapterFactories

        fun getAegonProcessor(): LeiaAegonProcessor? = aegonProcessor

        /**
         * This returns the backing list itself behind a read-only type, not a copy.
         */
        fun getInterceptors(): List<Interceptor> = interceptors

        fun getNetInterceptors(): List<Interceptor> = netInterceptors

        fun getEventListenerFactory(): LeiaEventListenerFactory? = eventListenerFactory

        fun getRetryCount(): Int = retryCount

        fun getEnableRetry(): Boolean = enableRetry

        fun getEnableCommonParam(): Boolean = enableCommonParam

        fun getEnableSig(): Boolean = enableSig

        fun getResponseType(): Int = responseType

        fun getCookieJar(): CookieJar? = cookieJar

        fun getTimeout(): Long = timeout

        /**
         * 是否debug
         * @param debug 默认 false
         * @return Builder
         */
        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        /**
         * 设置Logger，供CurlLog和EventListenerFactory使用
         * @param logger LeiaLogger
         */
        fun setLogger(logger: ILeiaLogger): Builder {
            // The logger is read only at build time, by CurlLoggingInterceptor when debug is on
            // and by the event listener factory.
            this.logger = logger
            return this
        }

        /**
         * 设置API域名
         * @param baseUrl 默认 ""
         * @return Builder
         */
        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        /**
         * 是否启用https
         * @param useHttps 默认 null
         * @return Builder
         */
        fun setUseHttps(useHttps: Supplier<Boolean>?): Builder {
            this.useHttps = useHttps
            return this
        }

        /**
         * 使用Mock数据
         * @param mocker LeiaRequestMocker
         * @return Builder
         */
        fun setMocker(mocker: LeiaRequestMocker): Builder {
            this.mocker = mocker
            return this
        }

        /**
         * 解析响应结果为对象时所使用的gson，可选
         * 一般不需要单独传入，会使用Leia自己构建的gson
         * @param gson Gson
         * @return Builder
         */
        fun setGson(gson: Gson): Builder {
            this.gson = gson
            return this
        }

        /**
         * 请求路由，可选
         * @param router LeiaApiRouter
         * @return Builder
         */
        fun setApiRouter(router: LeiaApiRouter): Builder {
            this.router = router
            return this
        }

        /**
         * 添加Interceptor
         * @param interceptor Interceptor
         * @return Builder
         */
        fun addInterceptor(interceptor: Interceptor): Builder {
            interceptors.add(interceptor)
            return this
        }

        /**
         * 添加NetworkInterceptor
         * @param interceptor Interceptor
         * @return Builder
         */
        fun addNetworkInterceptor(interceptor: Interceptor): Builder {
            netInterceptors.add(interceptor)
            return this
        }

        /**
         * EventListenerFactory
         * @param factory LeiaEventListenerFactory
         * @return Builder
         */
        fun setEventListenerFactory(factory: LeiaEventListenerFactory): Builder {
            // Only one factory is kept. An Aegon event listener factory, if present, still
            // overrides it in buildOkHttpClient.
            this.eventListenerFactory = factory
            return this
        }

        /**
         * NetworkBlocker
         * @param blocker LeiaNetworkBlocker
         * @return Builder
         */
        fun setNetworkBlocker(blocker: LeiaNetworkBlocker): Builder {
            this.networkBlocker = blocker
            return this
        }

        /**
         * 设置Retrofit Converter
         * @param factories List<Converter.Factory>
         * @return Builder
         */
        fun setConverterFactories(factories: List<Converter.Factory>): Builder {
            // This replaces any earlier list rather than appending to it.
            this.converterFactories = factories
            return this
        }

        /**
         * 设置Retrofit CallAdapter
         * @param factories List<CallAdapter.Factory>
         * @return Builder
         */
        fun setCallAdapterFactories(factories: List<CallAdapter.Factory>): Builder {
            this.callAdapterFactories = factories
            return this
        }

        /**
         * 设置Aegon处理器
         * @param aegonProcessor LeiaAegonProcessor
         * @return Builder
         */
        fun setAegonProcessor(aegonProcessor: LeiaAegonProcessor): Builder {
            this.aegonProcessor = aegonProcessor
            return this
        }

        /**
         * 请求失败后是否进行重试
         * @param enableRetry Boolean
         * @param retryCount int
         * @return Builder
         */
        fun setRetry(enableRetry: Boolean, retryCount: Int): Builder {
            // Both values are stored as given. retryCount is checked only in buildOkHttpClient.
            this.enableRetry = enableRetry
            this.retryCount = retryCount
            return this
        }

        /**
         * 请求是否携带公参
         * @param enableCommonParam Boolean
         * @return Builder
         */
        fun enableCommonParam(enableCommonParam: Boolean): Builder {
            this.enableCommonParam = enableCommonParam
            return this
        }

        /**
         * 请求是否携带签名
         * @param enableSig Boolean
         * @return Builder
         */
        fun enableSig(enableSig: Boolean): Builder {
            this.enableSig = enableSig
            return this
        }

        /**
         * 设置请求的返回值类型 [LeiaResponseType]
         * @param type int
         * @return Builder
         */
        fun setResponseType(@LeiaResponseType type: Int): Builder {
            // The value is not range-checked. It reaches LeiaResponseAdapter only when Leia builds
            // its own Gson.
            this.responseType = type
            return this
        }

        /**
         * 设置CookieJar
         * @param cookieJar CookieJar
         * @return Builder
         */
        fun setCookieJar(cookieJar: CookieJar): Builder {
            this.cookieJar = cookieJar
            return this
        }

        /**
         * 设置请求超时时间
         * @param timeout Long
         * @return Builder
         */
        fun setTimeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        /**
         * Each call makes a new OkHttpClient and Retrofit from the current settings. The client
         * has to exist first because the Retrofit is bound to it.
         */
        fun build(): Leia {
            val client = buildOkHttpClient()
            val retrofit = buildRetrofit(client, baseUrl)
            return Leia(client, retrofit)
        }

        /**
         * 构建Leia的OkHttpClient
         */
        private fun buildOkHttpClient(): OkHttpClient {
            // This is a var because a network blocker may swap the builder at the end. Redirect
            // following and connection-failure retries here are OkHttp's own, separate from
            // RetryInterceptor.
            var builder = OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)

            /**
             * ConvertToIOExceptionInterceptor
             */
            builder.addInterceptor(ConvertToIOExceptionInterceptor())
            /**
             * Protocol Https
             */
            useHttps?.let {
                // It is added after the exception converter, so it runs inside that converter for
                // every request.
                builder.addInterceptor(ProtocolInterceptor(it))
            }
            /**
             * Retry
             */
            if (enableRetry && retryCount > 0) {
                // It sits outside the param, signature, curl log and router interceptors, so
                // whatever it sends down the chain passes through them.
                builder.addInterceptor(RetryInterceptor(retryCount))
            }
            /**
             * 参数处理器
             */
            if (enableCommonParam) {
                // Both param and signature interceptors share paramProcessor. The signature
                // interceptor is added second, so it sees the request as ParamInterceptor passes
                // it on.
                builder.addInterceptor(ParamInterceptor(paramProcessor))
            }
            if (enableSig) {
                builder.addInterceptor(SignatureInterceptor(paramProcessor))
            }
            /**
             * CurlLog
             */
            if (debug) {
                // This is added only when debug is on. logger is still null here if setLogger was
                // never called.
                builder.addInterceptor(CurlLoggingInterceptor(logger))
            }
            /**
             * Router
             */
            router?.run {
                // The router is added after logging, so the curl log sees the request before
                // routing changes it.
                builder.addInterceptor(RouterInterceptor(this))
            }
            /**
             * Interceptor、NetworkInterceptor
             */
            interceptors.forEach {
                // User interceptors run after all built-in ones except the mocker and the Aegon
                // interceptor, which are added later and sit closer to the network.
                builder.addInterceptor(it)
            }
            netInterceptors.forEach {
                // Network interceptors run only once a connection is in use, after every
                // application interceptor.
                builder.addNetworkInterceptor(it)
            }
            /**
             * EventListenerFactory
             */
            eventListenerFactory?.let {
                // The factory receives the builder's logger, which may be null, each time build
                // runs.
                it.setLogger(logger)
                builder.eventListenerFactory(it)
            }
            /**
             * Mocker
             */
            mocker?.let {
                // The mocker is added after the user interceptors, so a mocked response still
                // travels back through every earlier interceptor.
                builder.addInterceptor(MockerInterceptor(it))
            }
            /**
             * CookieJar
             */
            cookieJar?.let {
                builder.cookieJar(it)
            }
            /**
             * Aegon
             */
            aegonProcessor?.let {
                // Each Aegon part is optional. The Aegon interceptor becomes the innermost
                // application interceptor, and its event listener factory replaces the one set
                // above.
                it.getAegonInterceptor()?.let { a -> builder.addInterceptor(a) }
                it.getAegonEventListenerFactory()?.let { e -> builder.eventListenerFactory(e) }
            }
            /**
             * NetworkBlocker
             */
            networkBlocker?.let {
                // The blocker receives the fully configured builder, and its return value is what
                // gets built.
                builder = it.onBuildOkHttp(builder)
            }
            return builder.build()
        }

        /**
         * 构建Leia的Retrofit
         */
        private fun buildRetrofit(client: OkHttpClient, baseUrl: String): Retrofit {
            // A Gson supplied by the caller skips the LeiaResponse adapter entirely, so
            // responseType then has no effect.
            val usedGson = this.gson ?: KwaiGsonBuilder()
                    .addCustomAdapter(LeiaResponse::class.java, LeiaResponseAdapter(this.responseType))
                    .build()
            // Scalars is registered before Gson so that String and primitive bodies are not handed
            // to Gson. Leia's call adapter is checked before RxJava2.
            var builder = Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(usedGson))
                .addCallAdapterFactory(LeiaResponseCallAdapter())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            /**
             * Converter
             */
            converterFactories?.forEach {
                builder.addConverterFactory(it)
            }
            /**
             * CallAdapter
             */
            callAdapterFactories?.forEach {
                builder.addCallAdapterFactory(it)
            }
            /**
             * NetworkBlocker
             */
            networkBlocker?.let {
                // This mirrors the OkHttp step: the blocker sees the finished Retrofit.Builder and
                // may return a replacement.
                builder = it.onBuildRetrofit(builder)
            }
            return builder.build()
        }
    }

    companion object {
        /**
         * These content-type strings are for callers. This class does not use them itself.
         */
        const val CONTENT_TYPE_JSON = "application/json"
        const val CONTENT_TYPE_MULTIPART = "multipart/form-data"
        const val CONTENT_TYPE_FORM = "application/x-www-form-urlencoded"

        // 默认的网络超时时间 15s
        private const val DEFAULT_NETWORK_TIMEOUT = 15 * 1000L
        // 最大重试次数
        private const val MAX_RETRY_COUNT = 3
    }
}
