/*
 * Immutable holder of one channel's type and its app id, key and name, all set once in the
 * constructor.
 */
package com.kwai.allinsdk.baseactivemonitor;

/**
 * The host's settings for one attribution channel, matched to the channel by its type.
 */
public class MonitorModel {
    /**
     * Compared with BaseMonitorApi.getChannelType to find the channel these settings belong to.
     */
    private final int channelType;
    private final String appId;
    private final String appKey;
    private final String appName;

    public MonitorModel(int channelType, String appId, String appKey, String appName) {
        this.channelType = channelType;
        this.appId = appId;
        this.appKey = appKey;
        this.appName = appName;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }
}
