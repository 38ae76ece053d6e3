package com.kwai.allin.ad.config.model;

import java.util.Map;

/**
 * The host's setup of the ad module, as {@code GAdApi.attachBaseContext} gives it.
 */
public class SetupConfig {
    private final String appId;
    private final String channel;
    private final String publishAppMarket;
    private final boolean isUserTest;
    private final String extraInfo;
    private final Map<String, String> extraParams;

    public SetupConfig(String appId, String channel, String publishAppMarket, boolean isUserTest,
                       String extraInfo, Map<String, String> extraParams) {
        this.appId = appId;
        this.channel = channel;
        this.publishAppMarket = publishAppMarket;
        this.isUserTest = isUserTest;
        this.extraInfo = extraInfo;
        this.extraParams = extraParams;
    }

    public String getAppId() {
        return appId;
    }
}
