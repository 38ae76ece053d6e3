package com.kwai.sdk.allin.baseoversea.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.kwai.allin.baseoversea.kanas.R;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.middleware.azeroth.Azeroth2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setUp registers this launcher entry, giving DebugActivity a main activity to start when it
     * finishes.
     */
    private final ComponentName launcher = new ComponentName(app, "com.example.game.MainActivity");

    @Before
    public void setUp() {
        // Azeroth2 needs the application context before Kanas is started in open.
        Azeroth2.INSTANCE.setAppContext(app);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
    }

    private Activity open(boolean qrDebugLogger, String data) {
        // The QR flag comes from the config Kanas starts with, which is set before the link is
        // handled.
        Kanas.get().startWithConfig(app, KanasConfig.builder(app).enableQrDebugLogger(qrDebugLogger).build());
        String scheme = app.getString(R.string.scheme_debug_logger_activity);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(scheme + "://openloggerchannel?data=" + Uri.encode(data)));
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(1, found.size());
        assertEquals(DebugActivity.class.getName(), found.get(0).activityInfo.name);
        // Naming the class lets Robolectric build the activity from the same intent that was
        // resolved.
        intent.setClassName(app, DebugActivity.class.getName());
        Activity activity = Robolectric.buildActivity(DebugActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        return activity;
    }

    private static boolean applied() {
        // Scans the captured KanasEvents lines for an applyConfig entry with the expected host and
        // enable flag.
        for (String line : KanasTestLogs.of("KanasEvents")) {
            if (line.startsWith("applyConfig DebugLoggerConfig{host=debug.example, enable=true}")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void validLinkAppliesTheConfig() {
        open(true, "{\"host\":\"debug.example\",\"enable\":true}");
        assertTrue(applied());
        Kanas.get().addCustomStatEvent("k", "v");
        List<ShadowLog.LogItem> debug = ShadowLog.getLogsForTag("KanasDebugLogger");
        // Once the config is applied, the custom event is expected as the last KanasDebugLogger
        // line, addressed to the debug host.
        assertEquals("to debug.example: custom k=v", debug.get(debug.size() - 1).msg);
    }

    @Test
    public void badJsonIsOnlyLogged() {
        open(true, "{not json");
        assertTrue(KanasTestLogs.of("KanasEvents").stream().noneMatch(l -> l.startsWith("applyConfig")));
        // The bad payload is logged as the end of a Kanas log line.
        assertTrue(ShadowLog.getLogsForTag("Kanas").stream().anyMatch(l -> l.msg.endsWith("{not json")));
    }

    @Test
    public void qrLoggerOffAppliesNothing() {
        open(false, "{\"host\":\"debug.example\",\"enable\":true}");
        assertTrue(!applied());
    }
}
