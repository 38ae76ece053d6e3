// Stand-in for the second ad network's config (an ad service that cannot be had here).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    final String appId;

    private TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String value) {
            appId = value;
            return this;
        }

        public Builder coppa(int value) {
            return this;
        }

        public Builder useTextureView(boolean value) {
            return this;
        }

        public Builder debug(boolean value) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}
