/*
 * Stand-in for the Umeng analytics SDK's set-up call (an outside service; the served jar fails bytecode
 * verification under Robolectric): it only logs.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "analytics set up for " + context.getPackageName() + ", channel " + channel + " (stand-in, nothing is sent)");
    }
}
