package com.kwai.allinsdk.facebookmonitor;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.kwai.allinsdk.SdkLogs;
import com.kwai.baseapi.AppManager;
import com.kwai.common.permission.PermissionRemindManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The real Facebook SDK, whose app-events debug logging this channel turns on. The host gives the
 * app id and client token (its manifest does, in an app). Events are created here; sending them to
 * Facebook's servers is the step that cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookMonitorApiTest {

    @Test
    public void setsUpOnAgreementThenLogsEventsWithTheirParameters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.getInstance().setContext(app);
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.setClientToken("client-token");
        FacebookMonitorApi api = new FacebookMonitorApi();
        api.onAppCreate(app, "game", "third", "custom", "extra");
        api.onMonitorEvent("facebook_event", new JSONObject("{\"eventName\":\"early\",\"k\":\"v\"}"));
        assertTrue(SdkLogs.has("[active]", "Facebook sdk尚未初始化完成"));

        PermissionRemindManager.getInstance().setOverseaPrivacyState(app, true);
        api.onMonitorEvent("other_event", new JSONObject("{\"eventName\":\"skipped\"}"));
        api.onMonitorEvent("facebook_event", new JSONObject("{\"eventName\":\"level_up\",\"level\":\"3\"}"));
        SdkLogs.await("FacebookSDK.AppEvents", "Created app event '{\"_eventName\":\"level_up\"");
        assertTrue(SdkLogs.has("FacebookSDK.AppEvents", "\"level\":\"3\""));
        assertTrue(!SdkLogs.has("FacebookSDK.AppEvents", "skipped") && !SdkLogs.has("FacebookSDK.AppEvents", "early"));
    }
}
