/*
 * Checks the start-up of the ad SDK through GAdApi. attachBaseContext checks its arguments, reads
 * slot ids through the global data proxy and registers the Admob channel. init with the main
 * activity then finishes channel setup on the main looper and fills the ad cache. The report hook
 * collects each report key with its ad_slot, so the test can see the cache loads.
 */
package com.kwai.allin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.kwai.allin.ad.admob.api.AdmobApi;
import com.kwai.allin.ad.base.IAD;
import com.kwai.baseapi.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GAdApiTest {

    /**
     * Builds the oversea parameter with only the three fields that attachBaseContext is checked
     * against.
     */
    private static GAdApi.GAdOverseaParam param(String appId, String market, String env) {
        GAdApi.GAdOverseaParam param = new GAdApi.GAdOverseaParam();
        param.appId = appId;
        param.publishAppMarket = market;
        param.overseaEnv = env;
        return param;
    }

    /**
     * Passes only when the call throws NullPointerException; any other exception propagates and
     * fails the test.
     */
    private static void assertThrowsNpe(Runnable call) {
        try {
            call.run();
            fail("expected NullPointerException");
        } catch (NullPointerException expected) {
        }
    }

    /** Attach and init are process-wide, so the whole start of the ad SDK runs in one test. */
    @Test
    public void attachThenInitStartsTheAdmobChannelAndCachesTheSlots() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GAdApi.init(activity);
        assertTrue(ADApi.getApi().getADs().isEmpty());
        assertThrowsNpe(() -> GAdApi.attachBaseContext(null, param("a", "m", "casual")));
        assertThrowsNpe(() -> GAdApi.attachBaseContext(app, (GAdApi.GAdOverseaParam) null));
        // An empty env, app id or market is refused with NullPointerException, just like a null
        // argument.
        assertThrowsNpe(() -> GAdApi.attachBaseContext(app, param("a", "m", "")));
        assertThrowsNpe(() -> GAdApi.attachBaseContext(app, param("", "m", "casual")));
        assertThrowsNpe(() -> GAdApi.attachBaseContext(app, param("a", "", "casual")));

        Map<String, String> settings = new HashMap<>();
        settings.put("ad_banner_id", "ca-app-pub-1/101");
        settings.put("ad_reward_video_id", "ca-app-pub-1/103");
        AdAllInProxyManager.getInstance().setGlobalDataProxy((key, def) -> settings.getOrDefault(key, ""));
        List<String> reports = new ArrayList<>();
        GAdApi.setReport((key, params) -> reports.add(key + " " + params.get("ad_slot")));
        // A plain app id starts no TTAdSdk logging. Adding ;bu-5001 to it makes attach log init
        // 5001 under that tag, and after both calls exactly one channel, an AdmobApi, is
        // registered.
        GAdApi.attachBaseContext(app, param("admob-app", "googleplay", "casual"));
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").isEmpty());
        GAdApi.attachBaseContext(app, param("admob-app;bu-5001", "googleplay", "casual"));
        assertSame(app, AppManager.getInstance().getContext());
        assertEquals(1, ADApi.getApi().getADs().size());
        IAD admob = ADApi.getApi().getADs().get(0);
        assertTrue(admob instanceof AdmobApi);
        assertEquals("", ADApi.getApi().getGaId());
        assertEquals("ca-app-pub-1/101", ADApi.getApi().getParam().getBannerId());
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").stream().anyMatch(l -> l.msg.equals("init 5001")));

        assertThrowsNpe(() -> GAdApi.init(null));
        GAdApi.init(activity);
        // init returns before the channel is set up; the setup runs only when the main looper is
        // idled.
        assertFalse(admob.isInit());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(admob.isInit());
        assertSame(activity, ADApi.getApi().getMainActivity());
        // Kinds 3 and 0 hold two cached ads each and kind 1 holds none; the proxy supplied only a
        // banner id and a reward video id.
        assertEquals(2, AdmobApi.getCacheSizeByType(3));
        assertEquals(2, AdmobApi.getCacheSizeByType(0));
        assertEquals(0, AdmobApi.getCacheSizeByType(1));
        // Both a load-start report and a game-result report name the reward slot.
        assertTrue(reports.contains("allin_sdk_ad_load_start ca-app-pub-1/103"));
        assertTrue(reports.contains("allin_sdk_ad_game_result ca-app-pub-1/103"));
        assertEquals(BuildConfig.VERSION_NAME, GAdApi.getVersion());
        GAdApi.setReport(null);
    }
}
