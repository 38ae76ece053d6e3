package com.kwai.allin.ad.config.model;

import java.util.Map;

/**
 * The host's setup of the ad module, as {@code GAdApi.attachBaseContext} gives it; the channels
 * read its app id.
 */
public class SetupConfig {
    private final String appId;

    public SetupConfig(String appId, String channel, String publishAppMarket, boolean isUserTest,
                       String extraInfo, Map<String, String> extraParams) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
