package com.eric.cloudlet.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up for pages that colour their own status bar.
 */
public class WindowUtil {

    /**
     * With drawSystemBars true the window draws the status bar background itself (no translucent
     * status), so the colour and icon mode set afterwards take effect.
     */
    public static void initWindow(Activity activity, boolean drawSystemBars) {
        if (!drawSystemBars) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
