/*
 * init starts TTAdSdk with the app_name string as the app name, and a static flag turns later
 * calls into no-ops; get returns the SDK's manager, which the ad loaders use to create TTAdNative
 * instances.
 */
package com.eric.cloudlet.ui.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.eric.cloudlet.R;

/**
 * Sets up the ad SDK once per process.
 */
public class AdManager {
    private static boolean initialized;

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (initialized) return;
        TTAdSdk.init(context, new TTAdConfig.Builder().appName(context.getString(R.string.app_name)).build());
        // Set only after init returns, so an init that throws leaves the flag false and the next
        // call tries again.
        initialized = true;
    }
}
