/*
 * Shared base for AdMob ad holders. It keeps one slot's identity (channel, slotId, type, callFrom
 * and the owning AdmobApi), reports load stages to statistics, marks the slot in the global
 * loading registry and tracks how old a cached ad is. Subclasses implement loadAd, showAd and
 * rePreload. They call reportBeginLoad on entry, then reportStartLoad and changeLoadingState(true)
 * before a network request, then reportLoadSuccess, changeLoadingState(false) and, for cache
 * loads, setLoadSuccess. cacheExpTime is static, so one change applies to every holder.
 */
package com.kwai.allin.ad.admob.api.impl.admob;

import android.app.Activity;
import android.util.Log;

import com.kwai.allin.ad.OnADListener;
import com.kwai.allin.ad.Statistics;
import com.kwai.allin.ad.admob.api.AdmobApi;
import com.kwai.allin.ad.loadstrategy.ADLoadStrategy;

import java.util.HashMap;
import java.util.Map;

public abstract class AdmobHolder {
    protected String channel;
    /**
     * Subclasses treat the value 3 as a load made only to fill the cache. It can be changed after
     * construction through setCallFrom.
     */
    protected int callFrom;
    protected String slotId;
    protected int type;
    protected AdmobApi admobApi;
    /**
     * Starts at construction time, so an instance that never loaded still ages from when it was
     * created; setLoadSuccess restamps it.
     */
    private long loadSuccessTimeTemp = System.currentTimeMillis();
    /**
     * Cache lifetime in minutes, 55 by default; isCacheAdExp converts it to milliseconds.
     */
    private static int cacheExpTime = 60 - 5;

    public AdmobHolder(String channel, int callFrom, String slotId, int type, AdmobApi admobApi) {
        this.channel = channel;
        this.callFrom = callFrom;
        this.slotId = slotId;
        this.type = type;
        this.admobApi = admobApi;
    }

    public void setCallFrom(int callFrom) {
        this.callFrom = callFrom;
    }

    /**
     * Adds or removes this slot in the ADLoadStrategy singleton, keyed by admobApi, slotId and
     * type. Subclasses turn it on just before a request and off when the load succeeds, fails or
     * the ad closes.
     */
    protected void changeLoadingState(boolean isLoading) {
        if (isLoading) {
            ADLoadStrategy.getInstance().addLoadingSlotId(admobApi, slotId, type);
        } else {
            ADLoadStrategy.getInstance().removeLoadingSlotId(admobApi, slotId, type);
        }
    }


    /**
     * Only restamps the load time to now, whatever the argument, which restarts the expiry window.
     */
    public void setLoadSuccess(boolean loadSuccess) {
        loadSuccessTimeTemp = System.currentTimeMillis();
    }

    /**
     * 修改缓存时间
     */
    public static void changeExpTime(int timeExp){
        cacheExpTime = timeExp;
        Log.e("AdmobApi", "缓存时间修改为:" + cacheExpTime + "分钟");
    }

    /**
     * 广告是否超时
     */
    public boolean isCacheAdExp() {
        // With the default 55 minutes the limit is 55*60*1000 = 3,300,000 ms. Because the
        // comparison is strict, an ad stamped at t counts as expired from t+3,300,001 ms on.
        return System.currentTimeMillis() - loadSuccessTimeTemp > (cacheExpTime * 60 * 1000);
    }

    public abstract void loadAd(OnADListener listener);
    public abstract void showAd(Activity activity, OnADListener listener);
    protected abstract void rePreload(OnADListener listener);

    /**
     * Sent just before a request goes to AdMob: a log event with product, slot, type, source and
     * seq, plus the allin-to-channel statistic. A null listener is reported with empty strings and
     * a 0 timestamp.
     */
    protected void reportStartLoad(OnADListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("ad_product", channel);
        map.put("ad_slot", slotId);
        map.put("ad_type", type + "");
        map.put("ad_source", callFrom + "");
        map.put("seq", listener == null ? "" : listener.getSeq());

        com.kwai.allin.ad.base.Log.report("allin_sdk_ad_load_start", map);
        Statistics.reportLoadStartFromAllinToChannel(channel, slotId, type, callFrom,
                listener == null ? "" : listener.getSeq(),
                listener == null ? "" : listener.getPosition(), 
                listener == null ? 0L : listener.getStartTimestamp(),
                listener == null ? "" : listener.getScene());
    }

    /**
     * Sent on entry to loadAd, before any validation or cache check, so it is recorded even when
     * the load returns early.
     */
    protected void reportBeginLoad(OnADListener listener) {
        Statistics.reportLoadStartFromGameToAllin(channel, slotId, type, callFrom,
                listener == null ? "" : listener.getSeq(),
                listener == null ? "" : listener.getPosition(), 
                listener == null ? 0L : listener.getStartTimestamp(),
                listener == null ? "" : listener.getScene());
    }
    
    /**
     * Reports a finished load in both directions, first channel to allin and then allin to game.
     */
    protected void reportLoadSuccess(OnADListener listener) {
        Statistics.reportResultFromChannelToAllin(channel, slotId, type, callFrom,
                listener == null ? "" : listener.getSeq(),
                listener == null ? "" : listener.getPosition(), 
                listener == null ? 0L : listener.getStartTimestamp(),
                listener == null ? "" : listener.getScene());

        Statistics.reportResultFromAllinToGame(channel, slotId, type, callFrom, false,
            listener == null ? "" : listener.getSeq(),
            listener == null ? "" : listener.getPosition(), 
            listener == null ? 0L : listener.getStartTimestamp(),
            listener == null ? "" : listener.getScene());
    }
}
