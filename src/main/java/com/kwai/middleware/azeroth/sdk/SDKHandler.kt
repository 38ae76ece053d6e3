/*
 * Keeps an in-memory map of named SDK config strings, seeded lazily from storage, and keeps it
 * current across processes. In the main process, refreshSDKConfig fetches the map from the
 * network, replaces the cache, persists it, posts UpdateSDKConfigEvent and broadcasts the data.
 * Other processes instead register a receiver that copies the broadcast data into their own cache
 * and posts the same event. Automatic sync runs one fetch after construction and another when the
 * app returns to the foreground after more than the configured interval in the background.
 */
package com.kwai.middleware.azeroth.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.SystemClock
import android.util.Log

import com.google.gson.JsonObject
import com.kwai.middleware.azeroth.Azeroth
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.api.AzerothApi
import com.kwai.middleware.azeroth.async.Async
import com.kwai.middleware.azeroth.bridge.SDKConfigBridge
import com.kwai.middleware.azeroth.event.UpdateSDKConfigEvent
import com.kwai.middleware.azeroth.net.response.AzerothApiError
import com.kwai.middleware.azeroth.net.response.AzerothApiObserver
import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.middleware.skywalker.bus.MessageBus
import com.kwai.middleware.skywalker.ext.forEach
import com.kwai.middleware.skywalker.ext.isOnMainProcess
import com.kwai.middleware.skywalker.ext.mainHandler
import com.kwai.middleware.skywalker.ext.neverDispose
import com.kwai.middleware.skywalker.function.Supplier

import io.reactivex.Observable

import java.lang.reflect.Type
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class SDKHandler(
    config: AzerothSDKHandlerConfig
) {

    /**
     * Guards registerAutoSyncTrigger so the lifecycle subscription, which is never disposed, is
     * made only once even if sync is enabled repeatedly.
     */
    private var mHasRegisterAutoSync = false

    private var mAutoSync = config.isAutoSync

    private val mAutoSyncInterval = config.autoSyncInterval

    /**
     * elapsedRealtime of the last ON_STOP, or -1 when no stop is pending, so only a positive value
     * counts as a recorded stop.
     */
    private var mOnBackgroundTime = -1L

    /**
     * Lazy, so storage is first read on first access rather than in the constructor; both the
     * fetch callback and the broadcast receiver clear and refill this map.
     */
    private val mConfigMap: ConcurrentHashMap<String, String> by lazy {
        ConcurrentHashMap<String, String>().also {
            it.putAll(Azeroth2.storage.getSDKConfig())
        }
    }

    private var mExtraParamSupplier: Supplier<Map<String, String?>>? =
        config.getExtraRequestParams()

    init {
        initBroadcastReceiver()
        if (mAutoSync) {
            // Posted to the main handler so the subscription and first fetch run on the main
            // thread after construction returns.
            mainHandler.post(object : Runnable {
                override fun run() {
                    registerAutoSyncTrigger()
                    refreshSDKConfig()
                }
            })
        }
    }

    fun setAutoSyncConfig(autoSync: Boolean) {
        mAutoSync = autoSync
        if (autoSync) {
            registerAutoSyncTrigger()
            refreshSDKConfig()
        }
    }

    fun isAutoSyncEnabled(): Boolean {
        return mAutoSync
    }

    private fun registerAutoSyncTrigger() {
        if (mHasRegisterAutoSync) {
            return
        }
        Azeroth2.registerAppLifeEvent()
            .observeOn(AzerothSchedulers.mainThread())
            .subscribe(
                {
                    // With the default 30000 ms interval, a stop at 100000 and a start at 131000
                    // give 31000 > 30000, which triggers a refresh. A start at 120000 does not,
                    // and the next ON_STOP overwrites the stored time. Turning mAutoSync off later
                    // stops refreshes even though the subscription stays.
                    when (it.type) {
                        "ON_STOP" -> {
                            // mark last background
                            mOnBackgroundTime = SystemClock.elapsedRealtime()
                        }
                        "ON_START" -> {
                            // judge if to need refresh sdk config
                            if (mAutoSync && mOnBackgroundTime > 0 && SystemClock.elapsedRealtime() - mOnBackgroundTime > mAutoSyncInterval) {
                                refreshSDKConfig()
                                // Reset so that a later ON_START without a new ON_STOP cannot
                                // refresh again.
                                mOnBackgroundTime = -1L
                            }
                        }
                    }
                },
                {
                    Azeroth2.debugger.e(it)
                }
            ).neverDispose()
        mHasRegisterAutoSync = true
    }

    private fun initBroadcastReceiver() {
        // Only non-main processes listen, since refreshSDKConfig fetches and broadcasts only in
        // the main process.
        if (isOnMainProcess(Azeroth2.appContext)) {
            return
        }
        try {
            val receiver =
                object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {
                        if (isOnMainProcess(Azeroth2.appContext)) {
                            return
                        }
                        Azeroth2.debugger.i("Azeroth received update sdk config broadcast.")
                        // A missing or wrongly typed extra leaves the cache untouched, but the
                        // bridge init and update event still run.
                        val data = intent?.getSerializableExtra(KEY_SDK_CONFIG) as? HashMap<String, String>
                        if (data != null) {
                            mConfigMap.clear()
                            mConfigMap.putAll(data)
                        }
                        (Azeroth.get().configManager as SDKConfigBridge).ensureInit()
                        MessageBus.post(UpdateSDKConfigEvent())
                    }
                }
            val filter = IntentFilter(ACTION_UPDATE_SDK_CONFIG)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Azeroth2.appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                // Below Android 13 only senders holding this app's signature permission reach it.
                Azeroth2.appContext.registerReceiver(receiver, filter,
                    "${Azeroth2.appContext.packageName}.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null)
            }
        } catch (e: Exception) {
            // On failure this process keeps only the config it read from storage.
            Log.e("azeroth", "SDKHandler initBroadcastReceiver registerReceiver failed", e)
        }
    }

    fun refreshSDKConfig() {
        if (!isOnMainProcess(Azeroth2.appContext)) {
            return
        }
        Observable
            .fromCallable {
                // Runs on the net scheduler, so the supplier is called off the main thread; a null
                // supplier or null map sends an empty parameter map.
                mExtraParamSupplier?.get()?.let {
                    return@fromCallable it
                } ?: return@fromCallable linkedMapOf()
            }
            .subscribeOn(AzerothSchedulers.net())
            .flatMap {
                AzerothApi.api.getSDKConfig(it)
            }
            .subscribeWith(
                object : AzerothApiObserver<JsonObject >() {
                    override fun onApiSuccess(result: JsonObject) {
                        Azeroth2.debugger.i("Azeroth request sdk config success.")
                        val data = hashMapOf<String, String>()
                        // Each value is stored as its JSON text, so string values keep their
                        // quotes and nested objects stay JSON that the Type overload of
                        // getSDKConfig can parse.
                        result.forEach { key, element ->
                            data[key] = element.toString()
                        }
                        // Replaces the whole map, so keys absent from the response are dropped.
                        mConfigMap.clear()
                        mConfigMap.putAll(data)
                        // Persisted asynchronously; the in-memory map is already updated, so
                        // readers do not wait on storage.
                        Async.execute {
                            Azeroth2.storage.putSDKConfig(data)
                        }
                        (Azeroth.get().configManager as SDKConfigBridge).ensureInit()
                        MessageBus.post(UpdateSDKConfigEvent())
                        // send private broadcast so other processes update their sdk config.
                        val intent = Intent(ACTION_UPDATE_SDK_CONFIG)
                        // HashMap is Serializable, which matches the getSerializableExtra cast in
                        // the receiver.
                        intent.putExtra(KEY_SDK_CONFIG, data)
                        Azeroth2.sendPrivateBroadcast(intent)
                    }

                    // On failure the previous cache stays in place and no event is posted.
                    override fun onApiFail(e: AzerothApiError) {
                        Azeroth2.debugger.e("Azeroth request sdk config fail.", e)
                    }
                }
            )
            .disposable
            .neverDispose()
    }

    fun getSDKConfig(name: String): String {
        // An unknown name gives an empty string rather than null.
        return mConfigMap[name] ?: ""
    }

    fun <T> getSDKConfig(name: String, typeOfT: Type): T? {
        val config = getSDKConfig(name)
        // Empty covers both a missing key and a stored empty value; a parse error is logged and
        // also gives null.
        if (config.isEmpty()) {
            return null
        }
        return try {
            Azeroth2.gson.fromJson(config, typeOfT)
        } catch (t: Exception) {
            Azeroth2.debugger.e("Get sdk config $name fail.", t)
            null
        }
    }

    fun registerSDKConfigEvent(name: String): Observable<String> {
        // Emits only on later update events, not at subscription; each emission re-reads the key,
        // so it may repeat an unchanged or empty value.
        return MessageBus.toObservable(UpdateSDKConfigEvent::class.java)
            .map {
                return@map getSDKConfig(name)
            }
    }

    companion object {
        // for refresh sdk config cross-process
        public const val ACTION_UPDATE_SDK_CONFIG = "com.kwai.middleware.azeroth.UPDATE_SDK_CONFIG"

        // for refresh sdk config cross-process
        const val KEY_SDK_CONFIG = "KEY_SDK_CONFIG"
    }
}
