/*
 * Runs the Admob channel, AdmobApi, under Robolectric and checks what each ad kind reports to the
 * game. A test loads an ad, idles the main looper so posted results arrive, shows the ad through
 * the ADHandler that came with the load, and compares the callbacks an AdTestListener recorded.
 * Other tests cover load error codes, where the banner sits in the window, holders that are reused
 * after a show, and the per-slot cache with its expiry. setUp gives LifeUtil the application first
 * and then a started activity.
 */
package com.kwai.allin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.kwai.allin.ad.admob.api.AdmobApi;
import com.kwai.allin.ad.admob.api.impl.admob.AdmobHolder;
import com.kwai.allin.ad.admob.api.impl.admob.BannerHolder;
import com.kwai.allin.ad.admob.api.impl.admob.InteractionHolder;
import com.kwai.allin.ad.admob.api.impl.admob.RewardHolder;
import com.kwai.allin.ad.config.model.SetupConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdmobChannelTest {
    private final AdmobApi api = new AdmobApi();
    private Activity activity;

    @Before
    public void setUp() {
        LifeUtil.getInstance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LifeUtil.getInstance().init(activity);
    }

    /**
     * Load and show results are posted to the main looper, which Robolectric holds until it is
     * idled. Assertions made before a call here see only what was reported synchronously.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedAdLoadsShowsRewardsAndCloses() {
        AdTestListener listener = new AdTestListener();
        api.loadRewardVideo(1, "ca-app-pub-2/1", null, listener);
        AdTestListener second = new AdTestListener();
        // A second load of the same slot while the first is still pending is answered at once,
        // before any idle, with code 106, and the first listener is not affected.
        api.loadRewardVideo(1, "ca-app-pub-2/1", null, second);
        assertEquals(Arrays.asList("load:106"), second.events);
        idle();
        assertEquals(Arrays.asList("load:0"), listener.events);
        listener.handler.show(activity);
        idle();
        assertEquals(Arrays.asList("load:0", "show", "reward", "close"), listener.events);
    }

    @Test
    public void rewardedLoadErrors() {
        AdTestListener empty = new AdTestListener();
        // An empty slot id ends with code 102, and a unit id that fails to load ends with 101.
        api.loadRewardVideo(1, "", null, empty);
        AdTestListener failed = new AdTestListener();
        api.loadRewardVideo(1, "not-a-unit", null, failed);
        idle();
        assertEquals(Arrays.asList("load:102"), empty.events);
        assertEquals(Arrays.asList("load:101"), failed.events);
        List<Integer> codes = new ArrayList<>();
        OnADListener plain = new OnADListener() {
            @Override
            public void onAdDidLoad(int t, int c, String ch, String s, int code, String m, ADHandler h) {
                codes.add(code);
            }

            @Override
            public void onAdDidShow(int t, int c, String ch, String s) {
            }

            @Override
            public void onAdDidClick(int t, int c, String ch, String s) {
            }

            @Override
            public void onAdDidClose(int t, int c, String ch, String s) {
            }
        };
        // A RewardHolder loaded with a plain OnADListener, not a reward listener, reports 102 at
        // once, without an idle.
        new RewardHolder("admob", 1, "ca-app-pub-2/2", 3, api).loadAd(plain);
        assertEquals(Arrays.asList(102), codes);
        assertEquals(Arrays.asList("load:103"), loadVideo());
    }

    /**
     * The first call passes no listener and only has to return without throwing. The second
     * collects what its OnADVideoListener hears, which the caller expects to be a single load with
     * code 103.
     */
    private List<String> loadVideo() {
        AdTestListener video = new AdTestListener();
        api.loadVideo(1, "ca-app-pub-2/3", null, null);
        api.loadVideo(1, "ca-app-pub-2/3", null, new OnADVideoListener() {
            @Override
            public void onAdDidLoad(int t, int c, String ch, String s, int code, String m, ADHandler h) {
                video.events.add("load:" + code);
            }

            @Override
            public void onAdDidShow(int t, int c, String ch, String s) {
            }

            @Override
            public void onAdDidClick(int t, int c, String ch, String s) {
            }

            @Override
            public void onAdDidClose(int t, int c, String ch, String s) {
            }
        });
        return video.events;
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdTestListener listener = new AdTestListener();
        api.loadInterstitial(1, "ca-app-pub-2/4", null, listener);
        idle();
        // An interstitial reports show and close but, unlike a rewarded ad, no reward.
        listener.handler.show(activity);
        idle();
        assertEquals(Arrays.asList("load:0", "show", "close"), listener.events);
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void bannerIsAddedOnceToTheDecorViewWithItsPosition() {
        Map<String, String> settings = new HashMap<>();
        settings.put("ad_banner_margin", "8");
        // initParam reads the banner margin through the global data proxy. The proxy is therefore
        // set just for that call and cleared afterwards, so later tests do not see these settings.
        AdAllInProxyManager.getInstance().setGlobalDataProxy((key, def) -> settings.getOrDefault(key, ""));
        api.initParam(new Param(new SetupConfig("admob-app", null, "m", false, "", null),
                AdAllInProxyManager.getInstance()));
        AdAllInProxyManager.getInstance().setGlobalDataProxy(null);
        AdTestListener listener = new AdTestListener();
        api.loadBanner(1, "ca-app-pub-2/5", null, listener);
        idle();
        listener.handler.show(activity);
        // Showing twice must still leave only one AdView among the decor view's children.
        listener.handler.show(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        List<View> banners = new ArrayList<>();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof AdView) {
                banners.add(decor.getChildAt(i));
            }
        }
        assertEquals(1, banners.size());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banners.get(0).getLayoutParams();
        // The banner sits at the bottom centre, with the margin from settings on its left and
        // bottom.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL | Gravity.LEFT, params.gravity);
        assertEquals(8, params.leftMargin);
        assertEquals(8, params.bottomMargin);
        // The width is the decor's shorter side less the margin on both sides, and the height
        // keeps a 320 by 50 ratio. For a short side of 480, that is 464 wide and 464 * 50 / 320 =
        // 72 high, after integer division.
        int shortSide = Math.min(decor.getWidth(), decor.getHeight()) - 16;
        assertEquals(shortSide, params.width);
        assertEquals(shortSide * 50 / 320, params.height);
        idle();
        assertTrue(listener.events.contains("show"));
        // performClick returns true only when a click listener is attached, and the click must
        // reach the game listener.
        assertTrue(banners.get(0).performClick());
        assertTrue(listener.events.contains("click"));
    }

    @Test
    public void holdersLoadedAgainAfterAShowLoadAFreshAd() {
        RewardHolder reward = new RewardHolder("admob", 1, "ca-app-pub-2/7", 3, api);
        InteractionHolder interstitial = new InteractionHolder("admob", 1, "ca-app-pub-2/8", 1, api);
        // Each holder is loaded, shown and closed twice in a row, and the second round must report
        // the same full sequence to a new listener, so a holder can be reused after its ad has
        // been shown.
        for (int i = 0; i < 2; i++) {
            AdTestListener rewardListener = new AdTestListener();
            AdTestListener interstitialListener = new AdTestListener();
            reward.loadAd(rewardListener);
            interstitial.loadAd(interstitialListener);
            idle();
            rewardListener.handler.show(activity);
            interstitialListener.handler.show(activity);
            idle();
            assertEquals(Arrays.asList("load:0", "show", "reward", "close"), rewardListener.events);
            assertEquals(Arrays.asList("load:0", "show", "close"), interstitialListener.events);
        }

        BannerHolder banner = new BannerHolder("admob", 1, "ca-app-pub-2/9", new Param(
                new SetupConfig("admob-app", null, "m", false, "", null), AdAllInProxyManager.getInstance()), 0, api);
        AdTestListener listener = new AdTestListener();
        banner.loadAd(listener);
        idle();
        listener.handler.show(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View shown = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(shown instanceof AdView);
        // Loading the banner holder again removes the shown AdView from the window, and clicks on
        // that old view no longer reach the listener.
        banner.loadAd(listener);
        assertNull(shown.getParent());
        shown.performClick();
        assertFalse(listener.events.contains("click"));
    }

    @Test
    public void cacheKeepsTwoAdsPerSlotUntilTheyExpire() throws Exception {
        String slot = "ca-app-pub-2/6";
        List<String> reports = new ArrayList<>();
        // Records each report key sent through GAdApi's static hook; the expiry check below looks
        // for the expired-cache key.
        GAdApi.setReport((key, params) -> reports.add(key));
        AdTestListener cache = new AdTestListener();
        // A load whose first argument is 3 fills the slot's cache, which hasCacheSuccess then
        // confirms.
        api.loadRewardVideo(3, slot, null, cache);
        idle();
        idle();
        assertTrue(api.hasCacheSuccess(slot, 3));
        AdmobHolder first = api.getCacheAd(slot);
        RewardHolder extra = new RewardHolder("admob", 3, slot, 3, api);
        // After addCacheAd puts in another holder, getCacheAd no longer returns the first one it
        // handed out.
        api.addCacheAd(slot, 3, extra);
        assertNotNull(first);
        assertFalse(first == api.getCacheAd(slot));

        AdTestListener game = new AdTestListener();
        // With ads cached, the game's load is answered from the cache with code 0 synchronously,
        // before any idle.
        api.loadRewardVideo(1, slot, null, game);
        assertEquals(Arrays.asList("load:0"), game.events);

        Field expTime = AdmobHolder.class.getDeclaredField("cacheExpTime");
        expTime.setAccessible(true);
        int minutes = expTime.getInt(null);
        // Setting the current value back leaves it unchanged. A value of 0 then makes every cached
        // ad out of date once a few milliseconds have passed.
        AdmobHolder.changeExpTime(minutes);
        assertEquals(minutes, expTime.getInt(null));
        AdmobHolder.changeExpTime(0);
        Thread.sleep(5);
        try {
            // This load finds the cached ads expired, reports allin_sdk_ad_cache_expired and drops
            // the slot's cache entries.
            api.loadRewardVideo(1, slot, null, new AdTestListener());
            assertTrue(reports.contains("allin_sdk_ad_cache_expired"));
            assertFalse(api.hasCacheSuccess(slot, 3));
            assertNull(api.getCacheAd(slot));
        } finally {
            // Both the expiry time and the report hook are static, so they are restored even when
            // an assertion fails.
            expTime.setInt(null, minutes);
            GAdApi.setReport(null);
        }
    }
}
