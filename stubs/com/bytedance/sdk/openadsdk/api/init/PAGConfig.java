package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for the Pangle SDK (not served): its start settings, and the consent values it is
 * given.
 */
public class PAGConfig {

    private static int gdprConsent = -1;
    private static int doNotSell = -1;
    private static int childDirected = -1;

    private String appId;

    public static void setGDPRConsent(int value) {
        gdprConsent = value;
    }

    public static int getGDPRConsent() {
        return gdprConsent;
    }

    public static void setDoNotSell(int value) {
        doNotSell = value;
    }

    public static int getDoNotSell() {
        return doNotSell;
    }

    public static void setChildDirected(int value) {
        childDirected = value;
    }

    public static int getChildDirected() {
        return childDirected;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {

        private final PAGConfig config = new PAGConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * This builder method drops the icon, and debugLog and supportMultiProcess below drop
         * their flags too, whereas the Pangle SDK's builder applies them.
         */
        public Builder appIcon(int iconResourceId) {
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public PAGConfig build() {
            return config;
        }
    }
}
