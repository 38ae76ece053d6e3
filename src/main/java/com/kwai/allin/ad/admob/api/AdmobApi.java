/*
 * Wraps the AdMob SDK behind the IAD interface and keeps a process-wide cache of loaded ad holders
 * per slot id. onAppCreate stores an application context and starts advertising-id lookup,
 * initParam stores the shared Param and starts the Pangle SDK, and initWithActivity starts
 * MobileAds and flips the static init flag. Banner, interstitial and reward loads pass the
 * load-strategy gate, prune expired holders, then either build a fresh holder or reuse the first
 * cached one and call loadAd on it. Holders receive this instance, and addCacheAd and
 * removeCacheAd edit the shared cache lists.
 */
package com.kwai.allin.ad.admob.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kwai.allin.ad.ADApi;
import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.ADCode;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.OnADVideoListener;
import com.kwai.allin.ad.Param;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.admob.api.impl.admob.AdmobHolder;
import com.kwai.allin.ad.admob.api.impl.admob.BannerHolder;
import com.kwai.allin.ad.admob.api.impl.admob.InteractionHolder;
import com.kwai.allin.ad.admob.api.impl.admob.RewardHolder;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.base.ThreadUtil;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;
import com.kwai.allin.ad.preload.ADPreloadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * mCacheAd, mParam and isInit are static, so every instance of this class reads and writes the
 * same cache, parameters and init state.
 */
public class AdmobApi implements IAD {
    public static final String TAG = "AdmobApi";

    private static final String CHANNEL = "admob";
    private static final int TYPE_BANNER = 0x0;
    private static final int TYPE_INTERSTITIAL = 0x01;
    /**
     * Reward video is 3; loadVideo reports 3 - 1 = 2 as its ad type.
     */
    private static final int TYPE_REWARD_VIDEO = 0x03;
    private static final String PANGLE_APPID_TAG = "bu-";
    /**
     * Maps slot id to the holders loaded for it, oldest first; the map is concurrent but the
     * ArrayList values are not.
     */
    private static final ConcurrentHashMap<String, List<AdmobHolder>> mCacheAd = new ConcurrentHashMap<>(3);
    /**
     * Upper bound on holders per slot, enforced by addCacheAd and by the early return in the load
     * methods.
     */
    private static final int CACHE_SIZE = 2;

    private Context mContext;
    private static Param mParam;
    /**
     * Per-instance guard so advertising-id lookup starts at most once per instance even if
     * onAppCreate is called again.
     */
    private boolean onCreate = false;
    private static boolean isInit = false;

    @Override
    public boolean checkSlotIdIllegal(String slotId, int adInType) {
        return false;
    }

    @Override
    public void onAppCreate(Context context) {
        // The context is set only on the first call; later contexts are ignored.
        if (mContext == null) {
            // Prefers the application context so the stored reference does not pin an activity,
            // falling back to the given context when it has none.
            mContext = context.getApplicationContext() == null ? context : context
                    .getApplicationContext();
        }
        if (!onCreate) {
            initGAID(context);
            onCreate = true;
        }
    }

    @Override
    public void onNetworkConnect() {
        //empty
    }

    @Override
    public void initParam(Param param) {
        // initPangle reads mContext, so onAppCreate must run before this; param must be non-null
        // because initPangle calls getAppId on it.
        mParam = param;
        initPangle();
    }

    /**
     * isInit becomes true only inside the MobileAds completion callback, so isInit() returns false
     * until the SDK reports back, not when this method returns.
     */
    private void init(final Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus
                        .getAdapterStatusMap();
                // Adapters that are NOT_READY are only logged; initialization still counts as
                // done.
                for (String adapterClass : statusMap.keySet()) {
                    Log.d(TAG, "-----" + adapterClass + "-----"
                            + statusMap.get(adapterClass).getInitializationState() + "==="
                            + statusMap.get(adapterClass).getDescription());
                    if (statusMap.get(adapterClass)
                            .getInitializationState() == AdapterStatus.State.NOT_READY) {
                        Log.d(TAG, "Not Ready: -----" + adapterClass);
                    }
                }

                // Set before the preload manager is told, so preload logic that checks isInit()
                // sees true.
                isInit = true;
                ADPreloadManager.onMainActivityOnCreate();
            }
        });
        // Analytics collection is enabled right after the asynchronous MobileAds call, without
        // waiting for its callback.
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(activity);
        fa.setAnalyticsCollectionEnabled(true);
    }

    private void initPangle() {
        String appId = mParam.getAppId();
        if (TextUtils.isEmpty(appId)) {
            Log.e(TAG, "param appId is null");
            return;
        }
        // appId holds several channel ids separated by ";", the Pangle one is prefixed with "bu-"
        String[] channelAppIdArr = appId.split(";");
        String pangleAppId = null;
        for (String channelAppId : channelAppIdArr) {
            if (channelAppId.contains(PANGLE_APPID_TAG)) {
                pangleAppId = channelAppId.replace(PANGLE_APPID_TAG, "");
                break;
            }
        }
        // Without a Pangle id only an error is logged and TTAdSdk is never initialized; AdMob
        // setup is unaffected.
        if (TextUtils.isEmpty(pangleAppId)) {
            Log.e(TAG, "没有设置Pangle AppId,请确定配置是否正确，如果不需要Pangle请或略该提示");
        } else {
            TTAdConfig config = new TTAdConfig.Builder()
                    .appId(pangleAppId)//pangle appId  对应穿山甲平台的appId
                    .coppa(0)//是否启用coppa
                    .useTextureView(true) //使用TextureView控件播放视频
                    .debug(false)
                    .build();

            TTAdSdk.init(mContext, config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.d(TAG, "TTAdSdk init success");
                }

                @Override
                public void fail(int code, String msg) {
                    Log.e(TAG, "TTAdSdk init fail error code: " + code
                            + " error message:" + msg);
                }
            });
        }
    }

    @Override
    public void initWithActivity(final Activity activity) {
        init(activity);
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public void loadBanner(final int sdkType, String slotId, Map<String, Object> map,
                           OnADListener listener) {
        // A refused load is reported to the listener with code 106 and no holder is created.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, sdkType, slotId, TYPE_BANNER)) {
            Log.d(TAG, "banner is loading");
            if (listener != null) {
                listener.onAdDidLoad(TYPE_BANNER, sdkType, CHANNEL, slotId,
                        106, " please not repeat load", null);
            }
            return;
        }
        List<AdmobHolder> adList = mCacheAd.get(slotId);
        // Expired holders are removed from the same list object fetched above, so the size check
        // below sees the pruned count; an emptied list stays in the map.
        delCacheExpired(TYPE_BANNER, slotId, sdkType, listener, adList);
        // When cache loading and the slot already holds CACHE_SIZE live holders, the method
        // returns without loading or calling the listener.
        if (isCacheLoad(sdkType) && adList != null && adList.size() >= CACHE_SIZE) {
            return;
        }
        AdmobHolder adHolder;
        // Cache loads always build a new holder; other loads reuse the oldest cached holder and
        // re-tag it with the current sdkType.
        if (isCacheLoad(sdkType)) {
            adHolder = new BannerHolder(getSDKChannel(), sdkType, slotId, mParam, TYPE_BANNER,
                    this);
        } else {
            adHolder = getCacheAd(slotId);
            if (adHolder == null) {
                adHolder = new BannerHolder(getSDKChannel(), sdkType, slotId, mParam,
                        TYPE_BANNER, this);
            }
            adHolder.setCallFrom(sdkType);
            // Only banner holders take Param, so the reused holder gets the current shared Param
            // before loading.
            if (adHolder instanceof BannerHolder) {
                ((BannerHolder) adHolder).setParam(mParam);
            }
        }
        adHolder.loadAd(listener);
    }

    @Override
    public void loadInterstitial(final int sdkType, String slotId, Map<String, Object> map,
                                 OnADListener listener) {
        // Same gate, pruning and holder choice as loadBanner, but the interstitial holder takes no
        // Param.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, sdkType, slotId, TYPE_INTERSTITIAL)) {
            Log.d(TAG, "interstitial is loading...........");
            if (listener != null) {
                listener.onAdDidLoad(TYPE_INTERSTITIAL, sdkType, CHANNEL, slotId,
                        106, " please not repeat load", null);
            }
            return;
        }
        List<AdmobHolder> adList = mCacheAd.get(slotId);
        delCacheExpired(TYPE_INTERSTITIAL, slotId, sdkType, listener, adList);
        if (isCacheLoad(sdkType) && adList != null && adList.size() >= CACHE_SIZE) {
            return;
        }
        AdmobHolder adHolder;
        if (isCacheLoad(sdkType)) {
            adHolder = new InteractionHolder(getSDKChannel(), sdkType, slotId, TYPE_INTERSTITIAL,
                    this);
        } else {
            adHolder = getCacheAd(slotId);
            if (adHolder == null) {
                adHolder = new InteractionHolder(getSDKChannel(), sdkType, slotId,
                        TYPE_INTERSTITIAL, this);
            }
            adHolder.setCallFrom(sdkType);
        }
        adHolder.loadAd(listener);
    }

    @Override
    public void loadVideo(final int sdkType, String slotId, Map<String, Object> map,
                          OnADVideoListener listener) {
        // Plain video is not offered: the listener is answered at once with type 2 and code 103,
        // and nothing is loaded.
        if (listener != null) {
            listener.onAdDidLoad(TYPE_REWARD_VIDEO - 1, sdkType, CHANNEL, slotId,
                    103, "un support", null);
        }
    }

    @Override
    public void loadRewardVideo(final int sdkType, String slotId, Map<String, Object> map,
                                OnADRewardListener listener) {
        // Same flow as loadInterstitial with a reward holder and type 3.
        if (!ADLoadStrategy.getInstance().canLoadAD(this, sdkType, slotId, TYPE_REWARD_VIDEO)) {
            Log.d(TAG, "reward is loading..........");
            if (listener != null) {
                listener.onAdDidLoad(TYPE_REWARD_VIDEO, sdkType, CHANNEL, slotId,
                        106, " please not repeat load", null);
            }
            return;
        }
        List<AdmobHolder> adList = mCacheAd.get(slotId);
        delCacheExpired(TYPE_REWARD_VIDEO, slotId, sdkType, listener, adList);
        if (isCacheLoad(sdkType) && adList != null && adList.size() >= CACHE_SIZE) {
            return;
        }
        AdmobHolder adHolder;
        if (isCacheLoad(sdkType)) {
            adHolder = new RewardHolder(getSDKChannel(), sdkType, slotId, TYPE_REWARD_VIDEO,
                    this);
        } else {
            adHolder = getCacheAd(slotId);
            if (adHolder == null) {
                adHolder = new RewardHolder(getSDKChannel(), sdkType, slotId, TYPE_REWARD_VIDEO,
                        this);
            }
            adHolder.setCallFrom(sdkType);
        }
        adHolder.loadAd(listener);
    }

    @Override
    public boolean loadAd(String slotId, int adInType, ADCell adCell) {
        return false;
    }

    @Override
    public boolean hasCacheSuccess(String slotId, int adInType) {
        // Expired holders are pruned here as a side effect; adInType is used only in the log line.
        if (mCacheAd.size() != 0 && !TextUtils.isEmpty(slotId)) {
            List<AdmobHolder> adList = mCacheAd.get(slotId);
            if (adList != null && adList.size() != 0) {
                Iterator<AdmobHolder> it = adList.iterator();
                while (it.hasNext()) {
                    AdmobHolder holder = it.next();
                    if (holder.isCacheAdExp()) {
                        Log.d(TAG, "admob " + getTypeStr(adInType) + " ad:"
                                + slotId + " is expired");
                        it.remove();
                    }
                }
                // An emptied slot is dropped from the map, unlike after delCacheExpired, so later
                // lookups return null for it.
                if (adList.size() == 0) {
                    mCacheAd.remove(slotId);
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean showBannerAd(String slotId, Activity activity) {
        return false;
    }

    @Override
    public boolean showInterstitialAd(String slotId, Activity activity) {
        return false;
    }

    @Override
    public boolean showVideoAd(String slotId, Activity activity) {
        return false;
    }

    @Override
    public boolean showRewardVideoAd(String slotId, Activity activity) {
        return false;
    }

    /**
     * Returns the oldest holder for the key without removing it, or null when the key is missing
     * or its list is empty.
     */
    public AdmobHolder getCacheAd(String cacheKey) {
        List<AdmobHolder> adList = mCacheAd.get(cacheKey);
        if (adList != null && adList.size() > 0) {
            return adList.get(0);
        }
        return null;
    }

    /**
     * A new key gets a list presized to CACHE_SIZE; adInType is used only for logging.
     */
    public void addCacheAd(String cacheKey, int adInType, AdmobHolder adHolder) {
        Log.d(TAG, "type:" + adInType + " add cache...");
        List<AdmobHolder> adList = mCacheAd.get(cacheKey);
        if (adList == null) {
            adList = new ArrayList<>(CACHE_SIZE);
            adList.add(adHolder);
            mCacheAd.put(cacheKey, adList);
        } else {
            // keep at most CACHE_SIZE holders, dropping the oldest
            if (adList.size() >= CACHE_SIZE) {
                // With CACHE_SIZE 2, a list [A, B] receiving C becomes [B, C].
                adList.remove(0);
            }
            adList.add(adHolder);
        }
        Log.d(TAG, "type:" + adInType + " cache size:" + adList.size());
    }

    /**
     * Removes by equality from the key's list and deletes the key once the list is empty, so a
     * removed holder cannot be returned by getCacheAd.
     */
    public void removeCacheAd(String cacheKey, int adInType, AdmobHolder adHolder) {
        Log.d(TAG, "type:" + adInType + " remove cache...");
        List<AdmobHolder> adList = mCacheAd.get(cacheKey);
        if (adList != null && adList.size() != 0) {
            adList.remove(adHolder);
            if (adList.size() == 0) {
                mCacheAd.remove(cacheKey);
            }
            Log.d(TAG, "type:" + adInType + " cache size:" + adList.size());
        } else {
            Log.d(TAG, "type:" + adInType + " cache size:0");
        }
    }

    @Override
    public String getSDKVersion() {
        // A fixed string, not read from the SDK at runtime.
        return "20.1.0";
    }

    @Override
    public Pair<Integer, String> convertSDKErrorCode(int inCode, String desCode) {
        return null;
    }

    /**
     * True only when sdkType is 3; that value switches the load methods to the new-holder path and
     * enables the CACHE_SIZE early return.
     */
    public boolean isCacheLoad(int sdkType) {
        return 3 == sdkType;
    }

    /**
     * Static so it can be called without an instance; returns 0 until initParam has stored a
     * Param.
     */
    public static int getCacheSizeByType(int adInType) {
        if (mParam == null) {
            return 0;
        }
        String slotId = null;
        // The slot id comes from the configured Param per type; any other type leaves it null and
        // yields 0.
        switch (adInType) {
            case TYPE_BANNER:
                slotId = mParam.getBannerId();
                break;
            case TYPE_INTERSTITIAL:
                slotId = mParam.getInteractId();
                break;
            case TYPE_REWARD_VIDEO:
                slotId = mParam.getRewardVideoId();
                break;
        }
        if (slotId == null || "".equals(slotId)) {
            return 0;
        }
        // Counts only non-expired holders, removing expired ones and dropping the key when none
        // remain, so the count matches what hasCacheSuccess would find.
        List<AdmobHolder> adList = mCacheAd.get(slotId);
        if (adList != null && adList.size() != 0) {
            Iterator<AdmobHolder> it = adList.iterator();
            while (it.hasNext()) {
                AdmobHolder holder = it.next();
                if (holder.isCacheAdExp()) {
                    Log.d(TAG, "admob " + getTypeStr(adInType) + " ad:"
                            + slotId + " is expired");
                    it.remove();
                }
            }
            if (adList.size() == 0) {
                mCacheAd.remove(slotId);
                return 0;
            } else {
                return adList.size();
            }
        }
        return 0;
    }

    private void initGAID(Context context) {
        // Reads the id already held by ADApi; a lookup starts only when that id is empty.
        String gaid = ADApi.getApi().getGaId();
        Log.e("*********",gaid);
        if (TextUtils.isEmpty(gaid)) {
            // Without Play services the id is set to the empty string at once and no lookup runs.
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) ==
                    ConnectionResult.SUCCESS) {
                // getAdvertisingIdInfo blocks and must not run on the main thread, so it runs on a
                // ThreadUtil worker and stores the result through ADApi when done.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdvertisingIdClient.Info idInfo;
                        try {
                            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            String advertId = idInfo.getId();
                            ADApi.getApi().setGaId(advertId);
                        } catch (IOException | GooglePlayServicesNotAvailableException |
                                GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                            // On any of the three failures the id is stored as the empty string.
                            ADApi.getApi().setGaId("");
                        }
                    }
                });
            } else {
                ADApi.getApi().setGaId("");
            }
        }
    }

    /**
     * Prunes expired holders in place and reports each one, so two expired holders give two
     * reports; it never removes the map entry.
     */
    private void delCacheExpired(int adInType, String slotId, int sdkType, OnADListener listener,
                                 List<AdmobHolder> adList) {
        if (adList != null && adList.size() != 0) {
            Iterator<AdmobHolder> it = adList.iterator();
            while (it.hasNext()) {
                AdmobHolder holder = it.next();
                if (holder.isCacheAdExp()) {
                    reportCacheExpired(adInType, slotId, sdkType, listener);
                    it.remove();
                }
            }
        }
    }

    private void reportCacheExpired(int adInType, String slotId, int sdkType, OnADListener listener) {
        // -10014 is passed as both the code and the key for its message; with no listener the
        // sequence, position and scene are empty strings and the start timestamp is 0.
        Statistics.reportExpiredClose(getSDKChannel(), slotId, adInType, sdkType,
                -10014, ADCode.code2msg(-10014),
                listener == null ? "" : listener.getSeq(), listener == null ? "" : listener.getPosition(),
                listener == null ? 0L : listener.getStartTimestamp(), listener == null ? "" : listener.getScene());
        Log.d(TAG, "admob " + getTypeStr(adInType) + " ad:"
                + slotId + " is expired");
    }

    /**
     * Used only in log text; an unknown type returns null, which string concatenation prints as
     * "null".
     */
    private static String getTypeStr(int adInType) {
        switch (adInType) {
            case TYPE_BANNER:
                return "banner";
            case TYPE_INTERSTITIAL:
                return "interstitial";
            case TYPE_REWARD_VIDEO:
                return "reward video";
        }
        return null;
    }

    @Override
    public String getSDKChannel() {
        // Also passed as the channel to every holder and to expiry statistics.
        return CHANNEL;
    }
}
