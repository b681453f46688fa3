package com.eric.cloudlet.core;

import android.content.Context;

import com.eric.cloudlet.clean.JunkScanManager;

/**
 * Sets up the clean package's singletons at start-up.
 */
public class CoreManager {

    public static void init(Context context) {
        JunkScanManager.init(context);
    }
}
