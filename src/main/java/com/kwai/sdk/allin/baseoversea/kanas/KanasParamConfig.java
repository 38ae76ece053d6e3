package com.kwai.sdk.allin.baseoversea.kanas;

/**
 * The host's settings for {@link KanasManager#init}: app id, log tag, oversea env and where the
 * device id comes from.
 */
public class KanasParamConfig {
    private String appId = "";
    private String logTag = "Kanas";
    private String overseaEnv;
    private KanasPrivacyListener privacyListener;

    public static KanasParamConfig getDefault() {
        return new KanasParamConfig();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLogTag() {
        return logTag;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    public String getOverseaEnv() {
        return overseaEnv;
    }

    public void setOverseaEnv(String overseaEnv) {
        this.overseaEnv = overseaEnv;
    }

    public void setPrivacyListener(KanasPrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    /**
     * Asked of the privacy listener each time; "" without one.
     */
    public String getDeviceId() {
        return privacyListener == null ? "" : privacyListener.getDeviceId();
    }

    public interface KanasPrivacyListener {
        String getDeviceId();
    }
}
