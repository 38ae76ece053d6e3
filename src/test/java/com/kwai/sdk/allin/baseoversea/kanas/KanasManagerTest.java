package com.kwai.sdk.allin.baseoversea.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;

import com.kwai.allin.overseakanas.ConfigKanas;
import com.kwai.common.GameEnvConfig;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.Azeroth2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KanasManagerTest {

    /**
     * Builds a record with only type, action and params set; callers set status, name or mode
     * afterwards where a type needs them.
     */
    private static KanasLogData data(KanasLogType type, String action, Bundle params) {
        KanasLogData data = new KanasLogData();
        data.setKanasLogType(type);
        data.setAction(action);
        data.setParams(params);
        return data;
    }

    /** The manager is process-wide, so its whole life runs in one test. */
    @Test
    public void initOnceThenReportEachType() {
        KanasManager manager = KanasManager.getInstance();
        // Must come before any init: the singleton keeps its state, so this is the only point
        // where the uninitialised path can be seen.
        manager.reportData(data(KanasLogType.Element, "early", null));
        assertTrue(KanasTestLogs.of("KanasEvents").isEmpty());
        try {
            // The real init further down still logs its start line, so this failed call must not
            // leave the manager counted as initialised.
            manager.init(null, KanasParamConfig.getDefault(), null);
            fail("a null context must throw");
        } catch (NullPointerException expected) {
        }

        Application app = RuntimeEnvironment.getApplication();
        KanasParamConfig config = new KanasParamConfig();
        config.setOverseaEnv("heavy");
        // The listener's value is what appears as deviceId=device-1 in the start line.
        config.setPrivacyListener(() -> "device-1");
        GameEnvConfig.Position position = new GameEnvConfig.Position();
        position.mCity = "Tokyo";
        // The agent is held by reference, so the launch line shows city=Tokyo and abTest={exp=b},
        // and changing position later changes the location of later events.
        GameEnvConfig.setKanasAgent(new GameEnvConfig.KanasAgent() {
            @Override
            public GameEnvConfig.Position position() {
                return position;
            }

            @Override
            public Map<String, String> abTestConfig() {
                return Collections.singletonMap("exp", "b");
            }
        });
        manager.init(app, config, ConfigKanas.getAgent());
        // A second init with another config and a null agent is ignored: there are still exactly
        // two lines, and the start line still carries device-1.
        manager.init(app, KanasParamConfig.getDefault(), null);
        List<String> kanas = KanasTestLogs.of("KanasEvents");
        assertEquals(2, kanas.size());
        assertTrue(kanas.get(0), kanas.get(0).startsWith(
                "start KanasConfig{hosts=[log-a.example, log-b.example], deviceId=device-1"));
        assertTrue(kanas.get(1), kanas.get(1).startsWith("launch LaunchEvent{cold=true, mode=1, detail=null, source=0}"
                + " location=Location{address=null, country=null, province=null, city=Tokyo,"));
        assertTrue(kanas.get(1), kanas.get(1).endsWith(" abTest={exp=b}"));
        // Init installs the KanasKwaiLogger into Azeroth and hands the application to Azeroth2 as
        // its context.
        assertEquals("KanasKwaiLogger", Azeroth.get().getLogger().getClass().getSimpleName());
        assertSame(app, Azeroth2.INSTANCE.getAppContext());

        Bundle params = new Bundle();
        params.putString("level", "3");
        manager.reportData(data(KanasLogType.Element, "click_buy", params));
        KanasLogData task = data(KanasLogType.TASK, "pay", null);
        task.setStatus(2);
        manager.reportData(task);
        Bundle tab = new Bundle();
        tab.putString("tab", "gems");
        KanasLogData page = data(KanasLogType.PAGE, null, tab);
        page.setName("shop");
        // The city changes after init and before the page report, and the page line then shows
        // city=Osaka, so location is read for each event.
        position.mCity = "Osaka";
        manager.reportData(page);
        // The logger's URL package holds the params of the last page reported, so this check must
        // sit between the page report and the next one.
        assertEquals("Bundle[{tab=gems}]", Azeroth.get().getLogger().buildUrlPackage(null).params());
        KanasLogData launch = data(KanasLogType.LAUNCH, null, null);
        launch.setMode(2);
        manager.reportData(launch);
        Bundle custom = new Bundle();
        custom.putString("a", "1");
        custom.putInt("b", 2);
        manager.reportData(data(KanasLogType.CUSTOM, null, custom));

        // Skips the two init lines. Five reports give six lines (element, task, page, launch, then
        // one custom line for each of the bundle's two keys, a and b).
        kanas = KanasTestLogs.of("KanasEvents").subList(2, KanasTestLogs.of("KanasEvents").size());
        assertEquals(6, kanas.size());
        assertTrue(kanas.get(0), kanas.get(0).startsWith("element Element{commonParams=CommonParams{sdkName=ZT_GAME"));
        assertTrue(kanas.get(0), kanas.get(0).contains("action=click_buy"));
        assertTrue(kanas.get(1), kanas.get(1).startsWith("task Task{") && kanas.get(1).contains("status=2"));
        assertTrue(kanas.get(2), kanas.get(2).startsWith("page Page{") && kanas.get(2).contains("name=shop"));
        assertTrue(kanas.get(2), kanas.get(2).contains("city=Osaka"));
        // This second launch reports cold=false and mode=2, while the launch from init was the
        // cold one with mode 1.
        assertTrue(kanas.get(3), kanas.get(3).startsWith("launch LaunchEvent{cold=false, mode=2, detail=null, source=0}"));
        assertTrue(kanas.stream().anyMatch(l -> l.startsWith("custom a=1 "))
                && kanas.stream().anyMatch(l -> l.startsWith("custom b=2 ")));
        // Only element and task reach Firebase, each logged under its action with its params (null
        // for the task); page, launch and custom add no Firebase event.
        assertEquals(Arrays.asList("logEvent click_buy Bundle[{level=3}]", "logEvent pay null"),
                KanasTestLogs.of("FirebaseAnalytics"));
        // Clears the global agent so that other tests start without it.
        GameEnvConfig.setKanasAgent(null);
    }

    @Test
    public void uncaughtExceptionIsOneLineOfType1() {
        KanasManager.getInstance().unCaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        String line = KanasTestLogs.of("KanasEvents").get(0);
        assertTrue(line, line.startsWith("exception type=1 java.lang.IllegalStateException: boom##at "));
        assertTrue(line, !line.contains("\n") && !line.contains("\t"));
    }

    @Test
    public void hostsFollowTheEnvWithoutAnAssetValue() throws Exception {
        // createHost is private and takes (asset value, env). Both an empty and a null asset value
        // fall back to the env: "heavy" or "casual" give one host each, and a null env gives two
        // default hosts.
        Method createHost = KanasManager.class.getDeclaredMethod("createHost", String.class, String.class);
        createHost.setAccessible(true);
        KanasManager manager = KanasManager.getInstance();
        assertEquals(Arrays.asList("log-heavy.example"),
                Arrays.asList((String[]) createHost.invoke(manager, "", "heavy")));
        assertEquals(Arrays.asList("log-casual.example"),
                Arrays.asList((String[]) createHost.invoke(manager, null, "casual")));
        assertEquals(Arrays.asList("log-default-1.example", "log-default-2.example"),
                Arrays.asList((String[]) createHost.invoke(manager, null, null)));
    }
}
