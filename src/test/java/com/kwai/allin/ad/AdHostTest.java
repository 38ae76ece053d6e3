/*
 * Robolectric tests for the two lifecycle trackers of the ad module. AdActivityManager, registered
 * as the application's activity callbacks, drives the fore/background listener set on
 * AdAllInProxyManager. The LifeUtil singleton records the main and current activity and calls the
 * LifeListeners registered under a key. Each test moves activities through start, stop, restart
 * and destroy with ActivityController, then compares the callbacks it collected, in order, with
 * the expected list.
 */
package com.kwai.allin.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHostTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void foreAndBackListenerFollowsActivityStartsAndStops() {
        app.registerActivityLifecycleCallbacks(AdActivityManager.getInstance());
        List<String> heard = new ArrayList<>();
        AdAllInProxyManager.getInstance().setForeAndBackListener(new AdAllInProxyManager.ForeAndBackListener() {
            @Override
            public void background() {
                heard.add("background");
            }

            @Override
            public void foreground() {
                heard.add("foreground");
            }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Stopping the first activity while the second is still started must give no callback.
        // Only stopping the last started one reports background, and restarting one afterwards
        // reports foreground again, which gives foreground, background, foreground.
        first.pause().stop();
        second.pause().stop();
        first.restart();
        assertEquals(Arrays.asList("foreground", "background", "foreground"), heard);
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp")
    public void lifeUtilTracksActivitiesAndTellsListeners() throws Exception {
        LifeUtil life = LifeUtil.getInstance();
        // Each test has a new Application: let LifeUtil register with this one.
        Field registered = LifeUtil.class.getDeclaredField("isRegister");
        registered.setAccessible(true);
        registered.setBoolean(life, false);
        life.init(app);
        ActivityController<Activity> root = Robolectric.buildActivity(Activity.class).create();
        // Given an activity, the second init makes it the main activity and stores a value under
        // config_splash_orientation whose second and third parts are the 400 and 700 from the
        // Config qualifiers.
        life.init(root.get());
        assertSame(root.get(), life.getMainActivity());
        assertEquals("1,400,700", app.getSharedPreferences("allin_ad", Context.MODE_PRIVATE)
                .getString("config_splash_orientation", null));

        List<String> heard = new ArrayList<>();
        life.register("pos", new LifeUtil.LifeListener(root.get()) {
            @Override
            public void onBackground() {
                heard.add("background");
            }

            @Override
            public void onForeground() {
                heard.add("foreground");
            }

            @Override
            public void onRootActivityResume() {
                heard.add("root");
            }

            @Override
            public void onBackFromDesktop() {
                heard.add("desktop");
            }
        });
        // Resuming the root activity reports onRootActivityResume. The later stop, restart and
        // resume add background, foreground and root again.
        root.start().resume();
        assertSame(root.get(), life.getCurrentActivity());
        root.pause().stop();
        root.restart().resume();
        root.pause().stop();
        root.destroy();
        // Once the root activity is destroyed, a new activity that comes up becomes the current
        // activity and reports onBackFromDesktop alone, with no onForeground before it.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        assertSame(next.get(), life.getCurrentActivity());
        assertEquals(Arrays.asList("root", "background", "foreground", "root", "background", "desktop"), heard);
        // The singleton keeps its listeners across tests, so this one is removed by its key.
        life.unRegister("pos");
    }
}
