/*
 * Tests ActiveMonitor and MonitorLog. ActiveMonitor creates a monitor channel for each class name
 * in sMonitors and forwards lifecycle, login, payment, role and custom events to those channels.
 * MonitorLog writes through a logger set on ActiveMonitor, or falls back to logcat under the
 * [active] tag. Test monitors appended to sMonitors let the test read which calls reached a
 * channel, and in what order.
 */
package com.kwai.allinsdk.baseactivemonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.kwai.common.permission.PermissionRemindManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActiveMonitorTest {

    /**
     * Matches a captured logcat line by its tag and a substring of its message.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /** The registered channels are process-wide, so registration and dispatch run in one test. */
    @Test
    public void channelsAreCreatedByNameAndEachDispatchReachesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Consent is stored first, so the AppsFlyer channel leaves no listener waiting for it.
        PermissionRemindManager.getInstance().setOverseaPrivacyState(app, true);
        // onBeforePrivacy with a type 6 model calls onAppCreate on the AppsFlyer channel and
        // leaves needRequestImei false.
        ActiveMonitor.onBeforePrivacy(app, Collections.singletonList(new MonitorModel(6, "game", "devKey1", "af")), "ch");
        assertTrue(logged("AppsFlyerMonitorApi", "onAppCreate"));
        assertFalse(ActiveMonitor.needRequestImei());

        List<String> monitors = new ArrayList<>(Arrays.asList(ActiveMonitor.sMonitors));
        monitors.add(RecordingMonitor.class.getName());
        monitors.add(SecondKwaiMonitor.class.getName());
        // Two test monitors are added after the built-in class names, so onAppCreate creates them
        // alongside the real channels.
        ActiveMonitor.sMonitors = monitors.toArray(new String[0]);
        DeviceIdListener listener = new DeviceIdListener() {
        };
        // RecordingMonitor is created once, with the first model's three strings and the channel.
        // The ByteDance channel's class name is logged, the device id listener is kept for
        // getOAIDListener, and needRequestImei becomes true.
        ActiveMonitor.onAppCreate(app, Arrays.asList(new MonitorModel(1, "game", "key", "kwai"),
                new MonitorModel(9, "other", "k", "n")), listener, "ch");
        assertEquals(Arrays.asList("create game key kwai ch"), RecordingMonitor.CALLS);
        assertTrue(logged("[active]", "ActiveMonitorcom.kwai.allinsdk.byteactivemonitor.ByteDanceMonitorApi"));
        assertSame(listener, ActiveMonitor.getOAIDListener());
        assertTrue(ActiveMonitor.needRequestImei());

        RecordingMonitor.CALLS.clear();
        // The activity is only constructed, not started; the dispatch calls below still accept it.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActiveMonitor.onMainActivityCreate(activity);
        ActiveMonitor.onPageResume(activity);
        ActiveMonitor.onPagePause(activity);
        ActiveMonitor.onLogin("u1", "google", true);
        // onLoginEveryTime reaches only the monitors named in loginReportList. So u2 is not
        // recorded, but u3 is once RecordingMonitor has been added, while onLogin u1 reaches the
        // monitor without being listed.
        ActiveMonitor.onLoginEveryTime("u2", "google", false);
        ActiveMonitor.loginReportList.add(RecordingMonitor.class.getName());
        ActiveMonitor.onLoginEveryTime("u3", "google", false);
        ActiveMonitor.onPaySuccess(new ProductInfo());
        ActiveMonitor.onMonitorEvent("custom", new JSONObject());
        ActiveMonitor.onRequestPermissionsResult(activity, 7, new String[0], new int[0]);
        ActiveMonitor.createRole("{}");
        ActiveMonitor.createRoleUpdateLevel(3);
        ActiveMonitor.rewardVideoShow();
        ActiveMonitor.reportGamePurchase(1.5);
        ActiveMonitor.reportRetention(2);
        // Each of the other dispatches reaches the monitor once, in call order.
        assertEquals(Arrays.asList("main", "resume", "pause", "login u1", "login u3", "pay", "event custom",
                "permission 7", "role {}", "level 3", "reward", "purchase 1.5", "retention 2"), RecordingMonitor.CALLS);
    }

    @Test
    public void monitorLogGoesToTheSetLoggerElseLogcat() {
        // With no logger set, MonitorLog writes to logcat under [active], puts the caller's tag in
        // front of the message and logs a report as reportaction: followed by the action name.
        MonitorLog.d("T", "plain");
        MonitorLog.report("act", new HashMap<>());
        assertTrue(logged("[active]", "Tplain"));
        assertTrue(logged("[active]", "reportaction:act"));
        List<String> lines = new ArrayList<>();
        ActiveMonitor.setLogger(new ILog() {
            @Override
            public void d(String tag, String msg) {
                lines.add("d " + tag + " " + msg);
            }

            @Override
            public void w(String tag, String msg) {
                lines.add("w " + tag + " " + msg);
            }

            @Override
            public void e(String tag, String msg) {
                lines.add("e " + tag + " " + msg);
            }

            @Override
            public void report(String actionName, Map<String, String> logMap) {
                lines.add("report " + actionName + " " + logMap);
            }
        });
        // Once a logger is set, w and e receive the [active] tag with the caller's tag prefixed to
        // the message, and report passes the action name and map as they are.
        try {
            MonitorLog.w("T", "x");
            MonitorLog.e("T", "y");
            MonitorLog.report("act", Collections.singletonMap("k", "v"));
            assertEquals(Arrays.asList("w [active] Tx", "e [active] Ty", "report act {k=v}"), lines);
        } finally {
            // The logger is static, so it is cleared even if an assertion fails, which sends later
            // logging back to logcat.
            ActiveMonitor.setLogger(null);
        }
    }
}
