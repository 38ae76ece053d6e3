/*
 * Holds the chained options that SDKHandler copies once in its constructor: whether automatic
 * config sync is on, the minimum background time in milliseconds before a sync on return, and an
 * optional supplier of extra request parameters.
 */
package com.kwai.middleware.azeroth.sdk

import com.kwai.middleware.skywalker.function.Supplier

class AzerothSDKHandlerConfig {

    var isAutoSync = true
        private set

    var autoSyncInterval: Long = DEFAULT_INTERVAL_AUTO_SYNC
        private set

    private var extraRequestParams: Supplier<Map<String, String?>>? = null

    /**
     * Each setter returns this for chaining; changes made after an SDKHandler is built do not
     * reach it.
     */
    fun setAutoSync(isAutoSync: Boolean): AzerothSDKHandlerConfig {
        this.isAutoSync = isAutoSync
        return this
    }

    fun setAutoSyncInterval(interval: Long): AzerothSDKHandlerConfig {
        this.autoSyncInterval = interval
        return this
    }

    fun setSyncParamExtractor(params: Supplier<Map<String, String?>>?): AzerothSDKHandlerConfig {
        this.extraRequestParams = params
        return this
    }

    fun getExtraRequestParams(): Supplier<Map<String, String?>>? {
        return extraRequestParams
    }

    companion object {
        // 30s
        const val DEFAULT_INTERVAL_AUTO_SYNC = 30000L
    }
}
