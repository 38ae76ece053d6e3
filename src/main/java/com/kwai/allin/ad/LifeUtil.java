/*
 * Tracks activity lifecycle for the ad layer. A singleton keeps weak references to the entry
 * ("main") activity and to the last resumed one, saves the main activity's screen orientation to
 * shared preferences, and passes each Application lifecycle event to LifeListener objects
 * registered per ad position id. init must receive a Context whose application context is an
 * Application; that is where the callbacks get registered, once. Each LifeListener keeps its own
 * map of activity states to decide when the app went to the background and whether a tracked
 * activity was destroyed meanwhile, and it unregisters itself after reporting a return from such a
 * destroy.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;

import com.kwai.allin.ad.auto.task.TaskManager;
import com.kwai.allin.ad.base.AppUtil;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.base.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LifeUtil implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "LifeUtil";
    /**
     * Preference key whose value has the form "orientation,width,height".
     */
    private static final String CONFIG_SPLASH_ORIENTATION = "config_splash_orientation";

    /**
     * Weak references so remembering an activity never keeps a finished one in memory.
     */
    private WeakReference<Activity> weakMainActivity;

    private WeakReference<Activity> weakTempActivity;

    private boolean isRegister;

    private static LifeUtil util = new LifeUtil();

    private Context mAppContext;

    /**
     * ConcurrentHashMap lets a listener call unRegister on itself from inside a dispatch loop (see
     * onActivityResume) without a ConcurrentModificationException, because its key iteration is
     * weakly consistent.
     */
    private ConcurrentHashMap<String,LifeListener> lifeMap = new ConcurrentHashMap<>();

    public static LifeUtil getInstance() {
        return util;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public Activity getMainActivity() {
        if (weakMainActivity != null && weakMainActivity.get() != null) {
            return weakMainActivity.get();
        }
        return null;
    }

    // 获取最后一个resumed的Activity
    public Activity getCurrentActivity() {
        if (weakTempActivity != null && weakTempActivity.get() != null) {
            return weakTempActivity.get();
        }
        return null;
    }

    public void init(Context context) {
        // Any activity that differs from the stored main activity replaces it, and the orientation
        // is saved again only when that happens.
        if (context instanceof Activity) {
            Activity mainActivity = getMainActivity();
            if (mainActivity == null || !context.equals(mainActivity)) {
                weakMainActivity = new WeakReference<>((Activity) context);
                saveOrientation(context);
            }
        }
        // Once registered, later calls only refresh the main activity.
        if (isRegister) {
            return;
        }

        if (context != null) {
            if (mAppContext == null && context.getApplicationContext() != null) {
                mAppContext = context.getApplicationContext();
            } else {
                mAppContext = context;
            }
            // Callbacks are registered only if mAppContext ends up being an Application; otherwise
            // isRegister stays false and a later init tries again.
            if (mAppContext instanceof Application) {
                isRegister = true;
                ((Application)mAppContext).registerActivityLifecycleCallbacks(this);
            }

        }
    }

    private void saveOrientation(Context context) {
        Point realScreenSize = ViewUtil.getRealScreenSize(LifeUtil.getInstance().getAppContext());
        int orientation = ((Activity) context).getRequestedOrientation();

        Log.d(TAG, String.format("%s,%s,%s", orientation, realScreenSize.x, realScreenSize.y));
        // An unspecified orientation on a square screen cannot be inferred, so nothing is written
        // and any earlier saved value stays.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && realScreenSize.x == realScreenSize.y) {
            return;
        }
        // Example: unspecified on a 1080x2340 screen gives SCREEN_ORIENTATION_PORTRAIT and stores
        // "1,1080,2340"; an explicitly requested orientation is stored unchanged.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            if (realScreenSize.x < realScreenSize.y) {
                //竖屏
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                //横屏
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }

        AppUtil.saveSP(context, CONFIG_SPLASH_ORIENTATION, String.format("%s,%s,%s", orientation, realScreenSize.x, realScreenSize.y));
    }


    /**
     * listener must be non-null because setPosId is called on it; registering the same posId again
     * replaces the earlier listener.
     */
    public void register(String posId,LifeListener listener) {
        listener.setPosId(posId);
        lifeMap.put(posId,listener);
    }

    public void unRegister(String posId) {
        lifeMap.remove(posId);
        Log.i(TAG, "unRegister:" + lifeMap.size());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("life", "" + activity);
        // get can return null if a listener was removed after the key was read, hence the check in
        // this and every dispatch loop below.
        for (String key : lifeMap.keySet()) {
            LifeUtil.LifeListener listener = lifeMap.get(key);
            if (listener != null) {
                listener.onActivityCreate(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (String key : lifeMap.keySet()) {
            LifeUtil.LifeListener listener = lifeMap.get(key);
            if (listener != null) {
                listener.onActivityStart(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Stored before listeners run, so code they trigger already sees this activity as current.
        weakTempActivity = new WeakReference<>(activity);
        for (String key : lifeMap.keySet()) {
            LifeUtil.LifeListener listener = lifeMap.get(key);
            if (listener != null) {
                listener.onActivityResume(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (String key : lifeMap.keySet()) {
            LifeUtil.LifeListener listener = lifeMap.get(key);
            if (listener != null) {
                listener.onActivityPause(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (String key : lifeMap.keySet()) {
            LifeUtil.LifeListener listener = lifeMap.get(key);
            if (listener != null) {
                listener.onActivityStop(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (String key : lifeMap.keySet()) {
            LifeUtil.LifeListener listener = lifeMap.get(key);
            if (listener != null) {
                listener.onActivityDestroy(activity);
            }
        }
    }

    /**
     * acts maps each activity's toString() to 0 (created, started or resumed) or 4 (paused or
     * stopped). The root activity is tracked from construction, so rootActivity must not be null.
     */
    public abstract static class LifeListener {
        Map<String,Integer> acts = new HashMap<>();
        WeakReference<Activity> rootAct;
        private String mPosId;
        private boolean isBackground = false;

        private boolean hasCallDestroy;

        public LifeListener(Activity rootActivity) {
            rootAct = new WeakReference<Activity>(rootActivity);
            acts.put(rootActivity.toString(),0);
        }

        void onActivityCreate(Activity context) {
            acts.put(context.toString(),0);
        }
        void onActivityStart(Activity context) {
            acts.put(context.toString(),0);
        }
        void onActivityPause(Activity context) {
            acts.put(context.toString(),4);
        }

        /**
         * On the first resume after background, the listener calls onBackFromDesktop and
         * unregisters itself if a tracked activity was destroyed while in background; otherwise it
         * calls onForeground. The root-activity check then runs on every resume.
         */
        void onActivityResume(Activity context) {
            acts.put(context.toString(),0);
            if (isBackground) {
                isBackground = false;
                if (hasCallDestroy) {
                    //从后台回到前台，且广告已销毁
                    Log.d(TAG,"call from background and ad is destroy");
                    onBackFromDesktop();
                    LifeUtil.getInstance().unRegister(mPosId);
                } else {
                    onForeground();
                }
                Log.d(TAG,"foreground");
            }

            // Matching uses toString() strings, the same keys stored in acts, not the Activity
            // objects.
            if (rootAct.get() != null && context.toString().equals(rootAct.get().toString())) {
                Log.d(TAG,"rootAct resume");
                onRootActivityResume();
            }
        }

        void onActivityStop(Activity context) {
            acts.put(context.toString(),4);
            // 所有记录的Activity都已停止时视为进入后台
            boolean isBack = true;
            for (Map.Entry<String,Integer> entry : acts.entrySet()) {
                if (isBack && entry.getValue() == 4) {
                    continue;
                } else {
                    isBack = false;
                }
            }

            // Recomputed on every stop, so a stop while another tracked activity is still active
            // clears the flag.
            isBackground = isBack;

            if (isBackground) {
                Log.d(TAG,"background");
                onBackground();
            }
        }

        public void onActivityDestroy(Activity context) {
            // Only destroys of tracked activities during background count. The flag is private and
            // never cleared, so the next return from background always takes the onBackFromDesktop
            // path and unregisters.
            if (isBackground && acts.containsKey(context.toString())) {
                hasCallDestroy = true;
            }
        }

        public void setPosId(String posId) {
            this.mPosId = posId;
        }
        /**
         * The four hooks are no-ops by default; subclasses override the ones they need.
         */
        public void onBackground() {

        }

        public void onForeground() {

        }

        public void onRootActivityResume() {

        }
        public void onBackFromDesktop() {

        }
    }

    /**
     * Registers lifecycle tracking first, then starts TaskManager, then notifies ADApi.
     */
    public void onAppCreate(Context context) {
        init(context);
        TaskManager.getInstance().init();
        ADApi.getApi().onAppCreate(context);
    }
}
