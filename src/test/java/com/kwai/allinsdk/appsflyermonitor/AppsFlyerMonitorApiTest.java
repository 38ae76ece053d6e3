/*
 * Each test creates an AppsFlyerMonitorApi and stores the oversea privacy consent either before or
 * after onAppCreate. It then checks both the channel's own lines and the SDK's debug lines in
 * captured logcat. setUp gives AppManager the application context, registers
 * ActivityLifeCycleManager's callbacks on it and turns on the SDK's debug log, so its lines can be
 * matched.
 */
package com.kwai.allinsdk.appsflyermonitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.kwai.allinsdk.SdkLogs;
import com.kwai.baseapi.AppManager;
import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.permission.PermissionRemindManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The real AppsFlyer SDK, with its debug log on. Its servers cannot be reached here, so conversion
 * data never arrives from them: the test hands it to the listener that the channel registered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerMonitorApiTest {
    /**
     * The tag under which the AppsFlyer SDK writes its debug log lines.
     */
    private static final String AF = "AppsFlyer_6.9.0";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppManager.getInstance().setContext(app);
        app.registerActivityLifecycleCallbacks(ActivityLifeCycleManager.getInstance());
        AppsFlyerLib.getInstance().setDebugLog(true);
    }

    /**
     * Reads the channel's private conversion listener so that a test can call its success or
     * failure callback directly.
     */
    private static AppsFlyerConversionListener conversionListener(AppsFlyerMonitorApi api) throws Exception {
        Field field = AppsFlyerMonitorApi.class.getDeclaredField("conversionListener");
        field.setAccessible(true);
        return (AppsFlyerConversionListener) field.get(api);
    }

    @Test
    public void startsOnAgreementThenLogsEventsOnceConversionDataArrived() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        AppsFlyerMonitorApi api = new AppsFlyerMonitorApi();
        // Without stored consent, onAppCreate initialises the SDK, holds back start and logs that
        // it is waiting for privacy agreement.
        api.onAppCreate(app, "game", "devKey1", "af", "ch");
        assertTrue(SdkLogs.has("AppsFlyerMonitorApi", "have invoke init method"));
        assertFalse(SdkLogs.has("AppsFlyerMonitorApi", "have invoke start method"));
        assertTrue(SdkLogs.has("AppsFlyerMonitorApi", "wait privacy agree"));

        // An event sent before conversion data has arrived is not tracked yet. It is held and sent
        // once the listener reports success.
        api.onMonitorEvent("af_event", new JSONObject("{\"eventName\":\"early\",\"level\":1}"));
        assertTrue(SdkLogs.has("AppsFlyerMonitorApi", "AF尚未初始化完成"));

        // Storing consent is enough to make the waiting channel call start.
        PermissionRemindManager.getInstance().setOverseaPrivacyState(app, true);
        assertTrue(SdkLogs.has("AppsFlyerMonitorApi", "have invoke start method"));

        conversionListener(api).onConversionDataSuccess(Collections.emptyMap());
        assertTrue(api.hasInit());
        SdkLogs.await(AF, "sendTrackingWithEvent: early");
        api.onMonitorEvent("af_event", new JSONObject("{\"eventName\":\"level_up\",\"level\":3}"));
        SdkLogs.await(AF, "sendTrackingWithEvent: level_up");
        // A purchase event with isSubscribe true makes the channel validate the purchase with its
        // price and currency and also track an af_subscribe event.
        api.onMonitorEvent("GOOGLE_PURCHASE_EVENT", new JSONObject(
                "{\"price\":4.99,\"currency\":\"USD\",\"productId\":\"gems\",\"isSubscribe\":true}"));
        SdkLogs.await(AF, "Validate in app called with parameters:  4.99 USD");
        SdkLogs.await(AF, "sendTrackingWithEvent: af_subscribe");
        // The dev key given to onAppCreate reached the SDK, which would otherwise log that it was
        // started without one.
        assertFalse(SdkLogs.has(AF, "without providing DevKey"));
    }

    @Test
    public void startsAtOnceWithStoredConsentAndLogsEventsAfterAFailedConversionLookup() throws Exception {
        // Consent stored before onAppCreate lets the channel call start straight away.
        PermissionRemindManager.getInstance().setOverseaPrivacyState(app, true);
        AppsFlyerMonitorApi api = new AppsFlyerMonitorApi();
        api.onAppCreate(app, "game", "devKey2", "af", "ch");
        assertTrue(SdkLogs.has("AppsFlyerMonitorApi", "have invoke start method"));
        // A failed conversion lookup also lets later events through.
        conversionListener(api).onConversionDataFail("offline");
        api.onMonitorEvent("af_event", new JSONObject("{\"eventName\":\"after_fail\"}"));
        SdkLogs.await(AF, "sendTrackingWithEvent: after_fail");
    }

    @Test
    public void crossPromotionAsksForTheTargetsStorePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Returns false for a null activity or an empty target package, and true once the request
        // is made.
        assertFalse(AppsFlyerHelper.logAndOpenStore(null, "com.example.other"));
        assertFalse(AppsFlyerHelper.logAndOpenStore(activity, ""));
        assertTrue(AppsFlyerHelper.logAndOpenStore(activity, "com.example.other"));
        // The store opens once AppsFlyer's server answers this request; here the request is as far as it goes.
        SdkLogs.await(AF, "GET:https://app.appsflyer.com/com.example.other?c=com.kwai.allin.ad&pid=af_cross_promotion");
    }
}
