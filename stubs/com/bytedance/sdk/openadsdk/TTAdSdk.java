/*
 * Stand-in for the Pangle ad SDK (an ad service, not rebuilt): it keeps the configuration it is given;
 * no ad is ever served.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }
}
