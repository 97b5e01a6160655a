// Stand-in for the CSJ ad SDK (an ad service, not rebuilt here): only the members this app calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId = "";

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId == null ? "" : appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
