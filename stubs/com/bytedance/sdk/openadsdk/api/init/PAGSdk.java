package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

/**
 * Stand-in for the Pangle SDK (not served): it keeps the config it is started with and answers
 * success.
 */
public class PAGSdk {

    private static PAGConfig config;

    /**
     * Here init reports success at once and never calls fail.
     */
    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        PAGSdk.config = config;
        callback.success();
    }

    public static PAGConfig getConfig() {
        return config;
    }

    public interface PAGInitCallback {

        void success();

        void fail(int code, String message);
    }
}
