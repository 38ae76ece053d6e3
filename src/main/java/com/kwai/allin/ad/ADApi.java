/*
 * Singleton hub of the ad module: channels are added to one list, and each lifecycle or setup call
 * is forwarded to every channel in list order. onAppCreate sets up lifecycle tracking and the task
 * manager before the channels see the context. setupConfig builds the shared Param. init hands the
 * main activity to the channels. getParam returns null until setupConfig has run, and preloading
 * does nothing in that case.
 */
package com.kwai.allin.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.kwai.allin.ad.auto.task.TaskManager;
import com.kwai.allin.ad.base.IAD;
import com.kwai.allin.ad.base.Log;
import com.kwai.allin.ad.config.model.SetupConfig;
import com.kwai.baseapi.AppManager;
import com.kwai.baseapi.util.IDUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the ad channels and passes each call on to them.
 */
public class ADApi {
    private static final ADApi INSTANCE = new ADApi();

    /**
     * Copy-on-write, so a channel added while a loop below is running does not disturb it; each
     * loop sees the list as it was when the loop began.
     */
    private final List<IAD> ads = new CopyOnWriteArrayList<>();
    private Param param;

    public static ADApi getApi() {
        return INSTANCE;
    }

    void addAD(IAD ad) {
        ads.add(ad);
    }

    public List<IAD> getADs() {
        return ads;
    }

    public Param getParam() {
        return param;
    }

    /**
     * Registers the lifecycle trackers with the Application and starts each channel.
     */
    public void onAppCreate(Context context) {
        LifeUtil.getInstance().init(context);
        // Activity lifecycle callbacks can be registered only on an Application, so a context that
        // is not one skips foreground tracking.
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (app instanceof Application) {
            AdActivityManager.getInstance().register((Application) app);
        }
        TaskManager.getInstance().init();
        for (IAD ad : ads) {
            ad.onAppCreate(context);
        }
    }

    public void setupConfig(SetupConfig config) {
        // Rebuilt on each call and handed to every channel then in the list; a channel added later
        // does not get it from here.
        param = new Param(config, AdAllInProxyManager.getInstance());
        for (IAD ad : ads) {
            ad.initParam(param);
        }
    }

    public void setDebug(boolean debug) {
        Log.setDebug(debug);
    }

    public void init(Activity activity) {
        LifeUtil.getInstance().init(activity);
        for (IAD ad : ads) {
            ad.initWithActivity(activity);
        }
    }

    public Activity getMainActivity() {
        return LifeUtil.getInstance().getMainActivity();
    }

    public String getGaId() {
        return IDUtil.getGaId(AppManager.getInstance().getContext());
    }

    /**
     * Kept by IDUtil and handed to the host's ad-id proxy.
     */
    public void setGaId(String gaId) {
        IDUtil.saveGaId(AppManager.getInstance().getContext(), gaId);
        AdAllInProxyManager.getInstance().setGaId(gaId);
    }
}
