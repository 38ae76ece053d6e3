/*
 * Contract that each ad channel implements. ADApi calls onAppCreate, initParam and
 * initWithActivity in the order of its own calls. The load methods take a listener that is told
 * the result.
 */
package com.kwai.allin.ad.base;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.kwai.allin.ad.ADCell;
import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.OnADRewardListener;
import com.kwai.allin.ad.OnADVideoListener;
import com.kwai.allin.ad.Param;

import java.util.Map;

/**
 * One ad channel (network) that {@link com.kwai.allin.ad.ADApi} holds.
 */
public interface IAD {
    boolean checkSlotIdIllegal(String slotId, int adInType);

    void onAppCreate(Context context);

    void onNetworkConnect();

    void initParam(Param param);

    void initWithActivity(Activity activity);

    boolean isInit();

    /**
     * sdkType marks where the load comes from. ADPreloadManager passes 3 with a null map for its
     * cache loads, so implementations must accept a null map.
     */
    void loadBanner(int sdkType, String slotId, Map<String, Object> map, OnADListener listener);

    void loadInterstitial(int sdkType, String slotId, Map<String, Object> map, OnADListener listener);

    void loadVideo(int sdkType, String slotId, Map<String, Object> map, OnADVideoListener listener);

    void loadRewardVideo(int sdkType, String slotId, Map<String, Object> map, OnADRewardListener listener);

    boolean loadAd(String slotId, int adInType, ADCell adCell);

    boolean hasCacheSuccess(String slotId, int adInType);

    boolean showBannerAd(String slotId, Activity activity);

    boolean showInterstitialAd(String slotId, Activity activity);

    boolean showVideoAd(String slotId, Activity activity);

    boolean showRewardVideoAd(String slotId, Activity activity);

    String getSDKVersion();

    /**
     * The pair carries a module code and its message, built from the channel's own code and
     * description.
     */
    Pair<Integer, String> convertSDKErrorCode(int inCode, String desCode);

    /**
     * ADLoadStrategy also builds its loading key from this value, so one channel must return the
     * same string each time.
     */
    String getSDKChannel();
}
