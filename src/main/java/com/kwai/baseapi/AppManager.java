package com.kwai.baseapi;

import android.content.Context;

/**
 * Holds the SDK's application context and the host's environment.
 */
public class AppManager {
    private static final String ALL_IN_CLIENT = "com.kwai.opensdk.AllInSdkClientImpl";
    private static final AppManager INSTANCE = new AppManager();

    private Context context;
    private boolean overseaEnv;
    private String overseaEnvName;
    private String channel;

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // During Application.attachBaseContext the application context is not there yet.
        this.context = context == null || context.getApplicationContext() == null
                ? context : context.getApplicationContext();
    }

    /**
     * Called by the ad module from the host's Application.attachBaseContext.
     */
    public void attachBaseContext(Context context, String appId, String publishAppMarket) {
        setContext(context);
    }

    public void setIsOverseaEnv(boolean overseaEnv) {
        this.overseaEnv = overseaEnv;
    }

    public void setOverseaEnv(String overseaEnvName) {
        this.overseaEnvName = overseaEnvName;
    }

    public String getOverseaEnv() {
        return overseaEnv ? overseaEnvName : null;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * True only when the full SDK client is in the app, which then sets up the middleware itself.
     */
    public boolean isAllIn() {
        try {
            Class.forName(ALL_IN_CLIENT);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
