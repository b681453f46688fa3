/*
 * Stand-in for the Pangle ad SDK's configuration (an ad service, not rebuilt).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appName;

    private TTAdConfig(String appName) {
        this.appName = appName;
    }

    public static class Builder {
        private String appName;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appName);
        }
    }
}
