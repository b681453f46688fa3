package com.eric.cloudlet.util;

import android.os.SystemClock;
import android.text.TextUtils;

/**
 * Empty-text check and a click guard.
 */
public class EmptyUtils {

    private static final long CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }

    /**
     * True when more than half a second has passed since the last call that returned true.
     */
    public static boolean isIntervalElapsed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
