// Stand-in for the log SDK's configuration: keeps what the builder is given.
package com.kwai.kanas.interfaces;

import android.content.Context;

import java.util.List;

public final class KanasConfig {
    private final Builder b;

    private KanasConfig(Builder builder) {
        b = builder;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public boolean enableQrDebugLogger() {
        return b.qrDebugLogger;
    }

    public KanasLogger logger() {
        return b.logger;
    }

    public KanasAgent agent() {
        return b.agent;
    }

    @Override
    public String toString() {
        return "KanasConfig{hosts=" + b.hosts + ", deviceId=" + b.deviceId + ", platform=" + b.platform
                + ", qrDebugLogger=" + b.qrDebugLogger + ", autoLaunchEvent=" + b.autoLaunchEvent
                + ", intervalMs=" + b.intervalMs + "}";
    }

    public static final class Builder {
        private boolean qrDebugLogger;
        private boolean autoLaunchEvent = true;
        private String deviceId;
        private int platform;
        private long intervalMs;
        private List<String> hosts;
        private KanasAgent agent;
        private final KanasLogger logger = new KanasLogger();

        public Builder enableQrDebugLogger(boolean enable) {
            qrDebugLogger = enable;
            return this;
        }

        public Builder allowDelayInitButLostSomeEvent(boolean allow) {
            return this;
        }

        public Builder showPageInfoView(boolean show) {
            return this;
        }

        public Builder deviceId(String id) {
            deviceId = id;
            return this;
        }

        public Builder oaid(Supplier<String> oaid) {
            return this;
        }

        public Builder encryptLog(boolean encrypt) {
            return this;
        }

        public Builder autoLaunchEvent(boolean auto) {
            autoLaunchEvent = auto;
            return this;
        }

        public Builder platform(int value) {
            platform = value;
            return this;
        }

        public Builder hosts(List<String> value) {
            hosts = value;
            return this;
        }

        public Builder agent(KanasAgent value) {
            agent = value;
            return this;
        }

        public Builder logReportIntervalMs(long value) {
            intervalMs = value;
            return this;
        }

        public Builder autoDeviceStatEvent(boolean auto) {
            return this;
        }

        public Builder autoAppListStatEvent(boolean auto) {
            return this;
        }

        public Builder autoWifiStatEvent(boolean auto) {
            return this;
        }

        public KanasConfig build() {
            return new KanasConfig(this);
        }
    }
}
