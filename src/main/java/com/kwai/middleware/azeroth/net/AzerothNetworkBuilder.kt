/*
 * Collects per-SDK network settings through chained setters and turns them into an AzerothNetwork
 * by configuring a Leia.Builder. build() resolves base URLs, the param processor and the API
 * router, preferring values set here, then the app-wide AzerothNetworkConfig from Azeroth2, then
 * defaults. The local and app-wide network blockers are chained into the OkHttp and Retrofit
 * builder hooks, local first. Leia's logger is bridged to the Azeroth2 debugger, and its per-call
 * cost details are converted into ApiCostDetailStatEvent records. Setters only store values, and
 * build() reads whatever state they have left at the moment it is called.
 */
package com.kwai.middleware.azeroth.net

import android.os.SystemClock
import com.google.gson.Gson
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.logger.ApiCostDetailStatEvent
import com.kwai.middleware.azeroth.net.handler.AzerothNetworkBlocker
import com.kwai.middleware.azeroth.net.handler.AzerothParamBlocker
import com.kwai.middleware.azeroth.net.handler.AzerothParamProcessorBuilder
import com.kwai.middleware.azeroth.net.handler.AzerothRequestMocker
import com.kwai.middleware.azeroth.net.response.AzerothResponse
import com.kwai.middleware.azeroth.net.router.AzerothApiRouter
import com.kwai.middleware.azeroth.net.router.DefaultAzerothApiRouter
import com.kwai.middleware.leia.Leia
import com.kwai.middleware.leia.blocker.LeiaNetworkBlocker
import com.kwai.middleware.leia.logger.ILeiaLogger
import com.kwai.middleware.leia.logger.LeiaApiCostDetail
import com.kwai.middleware.skywalker.ext.addAllIfExist
import com.kwai.middleware.skywalker.function.Supplier
import com.kwai.middleware.skywalker.gson.KwaiGsonBuilder
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class AzerothNetworkBuilder {

    /**
     * Base URLs set here win over the app-wide and Azeroth2 lists in fetchBaseUrls; only the first
     * resolved URL becomes Leia's base URL, while the whole list feeds the default router.
     */
    private var separateBaseUrlListValue: List<String>? = null
    val separateBaseUrlList: List<String>?
        get() = separateBaseUrlListValue

    /**
     * Empty means unset: build() passes subBiz to the param processor only when it is non-empty.
     */
    private var subBizValue = ""
    val subBiz: String
        get() = subBizValue

    /**
     * When null, build() creates a Gson with an AzerothResponse adapter for responseType; a Gson
     * given through setGson is used as is, so that adapter is not added to it.
     */
    private var gsonValue: Gson? = null
    val gson: Gson?
        get() = gsonValue

    private var mockerValue: AzerothRequestMocker? = null
    val mocker: AzerothRequestMocker?
        get() = mockerValue

    /**
     * Stays null until the first interceptor arrives; build() adds these after the app-wide custom
     * interceptors.
     */
    private var extraInterceptorsValue: MutableList<Interceptor>? = null
    val extraInterceptors: List<Interceptor>?
        get() = extraInterceptorsValue

    /**
     * Runs before the app-wide blocker from AzerothNetworkConfig in both OkHttp and Retrofit
     * hooks, so the app-wide blocker receives the builder this one returned.
     */
    private var networkBlockerValue: AzerothNetworkBlocker? = null
    val networkBlocker: AzerothNetworkBlocker?
        get() = networkBlockerValue

    /**
     * Applied to the param processor only when set.
     */
    private var paramBlockerValue: AzerothParamBlocker? = null
    val paramBlocker: AzerothParamBlocker?
        get() = paramBlockerValue

    /**
     * Consulted only while enableApiRouter is true.
     */
    private var apiRouterValue: AzerothApiRouter? = null
    val apiRouter: AzerothApiRouter?
        get() = apiRouterValue

    private var enableApiRouterValue = true
    val enableApiRouter: Boolean
        get() = enableApiRouterValue

    /**
     * Forwarded to Leia only when non-null.
     */
    private var useHttpsValue: Supplier<Boolean>? = null
    val useHttps: Supplier<Boolean>?
        get() = useHttpsValue

    /**
     * Leia's setter is called only when this list is non-empty, so an empty list leaves Leia's own
     * converter setting untouched; the same holds for call adapter factories.
     */
    private var converterFactoriesValue: MutableList<Converter.Factory> = ArrayList()
    val converterFactories: List<Converter.Factory>
        get() = converterFactoriesValue

    private var callAdapterFactoriesValue: MutableList<CallAdapter.Factory> = ArrayList()
    val callAdapterFactories: List<CallAdapter.Factory>
        get() = callAdapterFactoriesValue

    /**
     * Read only when build() creates the default Gson, so it has no effect once a custom Gson is
     * set.
     */
    private var responseTypeValue: Int = AzerothNetwork.AzerothApiResponseType.AUTO
    val responseType: Int
        get() = responseTypeValue

    private var paramProcessorBuilderValue: AzerothParamProcessorBuilder? = null
    val paramProcessorBuilder: AzerothParamProcessorBuilder?
        get() = paramProcessorBuilderValue

    /**
     * Starts at MAX_RETRY_COUNT, 3; setRetry replaces it together with enableRetry and both go to
     * Leia unchanged.
     */
    private var retryCountValue = MAX_RETRY_COUNT
    val retryCount: Int
        get() = retryCountValue

    private var enableRetryValue = true
    val enableRetry: Boolean
        get() = enableRetryValue

    private var enableCommonParamValue = true
    val enableCommonParam: Boolean
        get() = enableCommonParamValue

    private var enableSigValue = true
    val enableSig: Boolean
        get() = enableSigValue

    private var timeoutValue = DEFAULT_NETWORK_TIMEOUT
    val timeout: Long
        get() = timeoutValue

    /**
     * Nullable, and setCookieJar accepts null to clear it; build() skips Leia's setCookieJar when
     * it is null.
     */
    private var cookieJarValue: CookieJar? = null
    val cookieJar: CookieJar?
        get() = cookieJarValue
    /**
     * Fixed at construction; it is the only value without a setter.
     */
    val sdkName: String

    fun setBaseUrlList(baseUrlList: List<String>): AzerothNetworkBuilder {
        this.separateBaseUrlListValue = baseUrlList
        return this
    }

    fun setSubBiz(subBiz: String): AzerothNetworkBuilder {
        this.subBizValue = subBiz
        return this
    }

    fun setGson(gson: Gson): AzerothNetworkBuilder {
        this.gsonValue = gson
        return this
    }

    fun setMocker(mocker: AzerothRequestMocker): AzerothNetworkBuilder {
        this.mockerValue = mocker
        return this
    }


    /**
     * Appends to any interceptors already added rather than replacing them, so two calls keep both
     * lists in order.
     */
    fun setExtraInterceptors(interceptors: List<Interceptor>): AzerothNetworkBuilder {
        if (this.extraInterceptorsValue == null) {
            this.extraInterceptorsValue = ArrayList<Interceptor>()
        }
        this.extraInterceptorsValue?.addAll(interceptors)
        return this
    }


    fun addExtraInterceptor(interceptor: Interceptor): AzerothNetworkBuilder {
        if (this.extraInterceptorsValue == null) {
            this.extraInterceptorsValue = ArrayList<Interceptor>()
        }
        this.extraInterceptorsValue?.add(interceptor)
        return this
    }


    fun setNetworkBlocker(blocker: AzerothNetworkBlocker): AzerothNetworkBuilder {
        this.networkBlockerValue = blocker
        return this
    }

    fun setParamBlocker(blocker: AzerothParamBlocker): AzerothNetworkBuilder {
        paramBlockerValue = blocker
        return this
    }

    fun setApiRouter(router: AzerothApiRouter): AzerothNetworkBuilder {
        this.apiRouterValue = router
        return this
    }

    fun enableApiRouter(enableApiRouter: Boolean): AzerothNetworkBuilder {
        this.enableApiRouterValue = enableApiRouter
        return this
    }

    fun setUseHttps(useHttps: Supplier<Boolean>): AzerothNetworkBuilder {
        this.useHttpsValue = useHttps
        return this
    }

    fun setConverterFactories(factories: List<Converter.Factory>): AzerothNetworkBuilder {
        this.converterFactoriesValue.clear()
        this.converterFactoriesValue.addAll(factories)
        return this
    }

    /**
     * Skips a factory already present by equals, so the same instance is never added twice;
     * setConverterFactories instead copies the given list as is, duplicates included, after
     * clearing.
     */
    fun addConverterFactories(factory: Converter.Factory): AzerothNetworkBuilder {
        if (!this.converterFactoriesValue.contains(factory)) {
            this.converterFactoriesValue.add(factory)
        }
        return this
    }

    fun setCallAdapterFactories(factories: List<CallAdapter.Factory>): AzerothNetworkBuilder {
        this.callAdapterFactoriesValue.clear()
        this.callAdapterFactoriesValue.addAll(factories)
        return this
    }

    fun addCallAdapterFactories(factory: CallAdapter.Factory): AzerothNetworkBuilder {
        if (!this.callAdapterFactoriesValue.contains(factory)) {
            this.callAdapterFactoriesValue.add(factory)
        }
        return this
    }

    fun setResponseType(responseType: Int): AzerothNetworkBuilder {
        this.responseTypeValue = responseType
        return this
    }

    fun setParamProcessorBuilder(builder: AzerothParamProcessorBuilder): AzerothNetworkBuilder {
        this.paramProcessorBuilderValue = builder
        return this
    }

    fun setRetry(enableRetry: Boolean, retryCount: Int): AzerothNetworkBuilder {
        this.enableRetryValue = enableRetry
        this.retryCountValue = retryCount
        return this
    }

    fun enableCommonParam(enableCommonParam: Boolean): AzerothNetworkBuilder {
        this.enableCommonParamValue = enableCommonParam
        return this
    }

    fun enableSig(enableSig: Boolean): AzerothNetworkBuilder {
        this.enableSigValue = enableSig
        return this
    }

    fun setTimeout(timeout: Long): AzerothNetworkBuilder {
        this.timeoutValue = timeout
        return this
    }

    fun setCookieJar(cookieJar: CookieJar?): AzerothNetworkBuilder {
        this.cookieJarValue = cookieJar
        return this
    }

    constructor(sdkName: String) {
        this.sdkName = sdkName
    }

    /**
     * Resolves base URLs first and throws NullPointerException when no source yields one, before
     * any other config is read; the result wraps a freshly built Leia, so each call produces an
     * independent client.
     */
    fun build(): AzerothNetwork {
        val baseUrlList = fetchBaseUrls()
        if (baseUrlList.isEmpty()) {
            throw NullPointerException("Invalid base url list.")
        }
        val azerothNetworkConfig: AzerothNetworkConfig = Azeroth2.getAppNetworkConfig()
        // The !! throws when neither this builder nor the app-wide config provides a param
        // processor builder.
        val builder =
            (if (paramProcessorBuilder != null) paramProcessorBuilder else azerothNetworkConfig.getParamProcessorBuilder())!!
        // The processor is built with the app-wide extractor, and the blocker and subBiz are
        // applied to it before Leia receives it.
        val paramProcessor = builder.buildProcessor(azerothNetworkConfig.getExtractor())
        if (paramBlocker != null) {
            paramProcessor.setParamBlocker(paramBlocker!!)
        }
        if (subBiz.isNotEmpty()) {
            paramProcessor.setSubBiz(subBiz)
        }
        val gson = this.gson ?: KwaiGsonBuilder()
            .addCustomAdapter(AzerothResponse::class.java, AzerothResponseAdapter(responseType))
            .build()
        // The anonymous logger sends messages without a throwable to the debugger's debug output
        // and those with one to its error output.
        val leiaBuilder = Leia.Builder(paramProcessor)
            .setDebug(Azeroth2.isDebug())
            .setTimeout(timeout)
            .setLogger(object : ILeiaLogger {
                override fun log(msg: String, tr: Throwable?) {
                    if (tr == null) {
                        Azeroth2.getDebugger().d(msg)
                    } else {
                        Azeroth2.getDebugger().e(msg, tr)
                    }
                }

                // Cost details are dropped whenever Azeroth2 has no logger.
                override fun logApiCostDetail(leiaCostDetail: LeiaApiCostDetail) {
                    val tracker = Azeroth2.getLogger()
                    if (tracker != null) {
                        tracker.addApiCostStatEventListener(getApiCostDetailStatEvent(leiaCostDetail))
                    }
                }
            })
            .setBaseUrl(baseUrlList[0])
            .setGson(gson)
            .setRetry(enableRetry, retryCount)
            .enableCommonParam(enableCommonParam)
            .enableSig(enableSig)
            .setNetworkBlocker(object : LeiaNetworkBlocker {
                // With both blockers set, the local one modifies the builder first and the
                // app-wide one receives that result; with neither set, the builder passes through
                // unchanged.
                override fun onBuildOkHttp(okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
                    var builder: OkHttpClient.Builder = okHttpBuilder
                    if (networkBlocker != null) {
                        builder = networkBlocker!!.onBuildOkHttp(builder)
                    }
                    return if (azerothNetworkConfig.getNetworkBlocker() != null) azerothNetworkConfig.getNetworkBlocker()!!
                        .onBuildOkHttp(builder) else builder
                }

                override fun onBuildRetrofit(retrofitBuilder: Retrofit.Builder): Retrofit.Builder {
                    var builder = retrofitBuilder
                    if (networkBlocker != null) {
                        builder = networkBlocker!!.onBuildRetrofit(builder)
                    }
                    return if (azerothNetworkConfig.getNetworkBlocker() != null) azerothNetworkConfig.getNetworkBlocker()!!
                        .onBuildRetrofit(builder) else builder
                }
            })
        if (useHttps != null) {
            leiaBuilder.setUseHttps(useHttps!!)
        }
        if (cookieJar != null) {
            leiaBuilder.setCookieJar(cookieJar!!)
        }
        if (enableApiRouter) {
            // Fallback order is this builder's router, then the app-wide router, then a
            // DefaultAzerothApiRouter over the full resolved base URL list.
            var apiRouter: AzerothApiRouter? =
                if (this.apiRouter != null) this.apiRouter else azerothNetworkConfig.getRouter()
            if (apiRouter == null) {
                apiRouter = DefaultAzerothApiRouter(baseUrlList)
            }
            leiaBuilder.setApiRouter(apiRouter)
        }
        // App-wide custom interceptors are added to Leia before this builder's extra interceptors.
        for (interceptor in azerothNetworkConfig.getCustomInterceptors()) {
            leiaBuilder.addInterceptor(interceptor)
        }
        if (extraInterceptors != null) {
            for (interceptor in extraInterceptors!!) {
                leiaBuilder.addInterceptor(interceptor)
            }
        }
        // The Aegon processor comes only from the app-wide config; this builder has no setter for
        // it.
        if (azerothNetworkConfig.getAgeonProcessor() != null) {
            leiaBuilder.setAegonProcessor(azerothNetworkConfig.getAgeonProcessor()!!)
        }
        if (mocker != null) {
            leiaBuilder.setMocker(mocker!!)
        }
        if (converterFactories.isNotEmpty()) {
            leiaBuilder.setConverterFactories(converterFactories)
        }
        if (!callAdapterFactories.isEmpty()) {
            leiaBuilder.setCallAdapterFactories(callAdapterFactories)
        }
        return AzerothNetwork(leiaBuilder.build())
    }

    /**
     * Each duration is recorded only when its end is strictly after its start, so missing or equal
     * timestamps leave that cost unset instead of zero or negative; for example dnsStart 100 and
     * dnsEnd 130 give dnsCost 30, while dnsEnd 0 leaves dnsCost unset.
     */
    private fun getApiCostDetailStatEvent(leiaCostDetail: LeiaApiCostDetail): ApiCostDetailStatEvent {
        val apiCostDetail = ApiCostDetailStatEvent.builder()
            .httpCode(leiaCostDetail.httpCode)
            .taskStart(leiaCostDetail.callStartTime)
            .dnsStart(leiaCostDetail.dnsStartTime)
            .errorCode(leiaCostDetail.resultCode)
        if (leiaCostDetail.dnsEndTime > leiaCostDetail.dnsStartTime) {
            apiCostDetail.dnsCost(leiaCostDetail.dnsEndTime - leiaCostDetail.dnsStartTime)
        }
        apiCostDetail.connectEstablishStart(leiaCostDetail.connectStartTime)
        if (leiaCostDetail.connectEndTime > leiaCostDetail.connectStartTime) {
            apiCostDetail.connectEstablishCost(leiaCostDetail.connectEndTime - leiaCostDetail.connectStartTime)
        }
        if (leiaCostDetail.requestEndTime > leiaCostDetail.requestStartTime) {
            apiCostDetail.requestCost(leiaCostDetail.requestEndTime - leiaCostDetail.requestStartTime)
        }
        // Waiting time runs from request start, not request end, to response start; a request from
        // 200 to 220 with a response starting at 300 gives requestCost 20 and waitingResponseCost
        // 100.
        if (leiaCostDetail.responseStartTime > leiaCostDetail.requestStartTime) {
            apiCostDetail.waitingResponseCost(leiaCostDetail.responseStartTime - leiaCostDetail.requestStartTime)
        }
        if (leiaCostDetail.responseEndTime > leiaCostDetail.responseStartTime) {
            apiCostDetail.responseCost(leiaCostDetail.responseEndTime - leiaCostDetail.responseStartTime)
        }
        apiCostDetail.requestStart(leiaCostDetail.requestStartTime)
        apiCostDetail.responseStart(leiaCostDetail.responseStartTime)
        apiCostDetail.requestSize(leiaCostDetail.requestBytes)
        apiCostDetail.responseSize(leiaCostDetail.responseBytes)
        // Total cost is taken up to now on SystemClock.elapsedRealtime, so it is meaningful only
        // when callStartTime comes from that same clock.
        apiCostDetail.totalCost(SystemClock.elapsedRealtime() - leiaCostDetail.callStartTime)
        apiCostDetail.responseSummary("statistics_event_listener")
        if (leiaCostDetail.extraInfo != null) {
            apiCostDetail.connectionDetails(leiaCostDetail.extraInfo)
        }
        if (leiaCostDetail.requestId != null) {
            apiCostDetail.requestId(leiaCostDetail.requestId)
        }
        // Uses the current wall-clock millisecond, so two events built in the same millisecond
        // share this id.
        apiCostDetail.apiRequestId(System.currentTimeMillis())
        val url = leiaCostDetail.url
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, and that exception
        // propagates out of logApiCostDetail.
        val urlObj = HttpUrl.get(url)
        apiCostDetail.url(urlObj.toString())
        apiCostDetail.host(urlObj.host())
        apiCostDetail.retryTimes(leiaCostDetail.retryTimes)
        return apiCostDetail.build()
    }

    /**
     * A lower-priority source is read only when every higher one produced nothing; lists are never
     * merged, so a single URL set on this builder hides all app-wide and Azeroth2 URLs.
     */
    private fun fetchBaseUrls(): List<String> {
        val baseUrls: MutableList<String> = java.util.ArrayList()
        // Priority 1: Fetch base urls from "AzerothNetworkBuilder"
        addAllIfExist(baseUrls, separateBaseUrlList)
        // Priority 2: Fetch base urls from "AppNetworkConfig"
        if (baseUrls.isEmpty()) {
            addAllIfExist(baseUrls, Azeroth2.getAppNetworkConfig().getBaseUrlList())
        }
        // Priority 3: Fetch base urls from "Azeroth2"
        if (baseUrls.isEmpty()) {
            addAllIfExist(baseUrls, Azeroth2.getBaseUrlList())
        }
        return baseUrls
    }


    companion object {
        /**
         * 1000 * 15 = 15000, handed unchanged to Leia's setTimeout unless setTimeout replaces it.
         */
        private const val DEFAULT_NETWORK_TIMEOUT: Long = 1000 * 15
        private const val MAX_RETRY_COUNT = 3
    }
}
