package com.eric.cloudlet.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icon mode.
 */
public class StatusBarUtil2 {

    /**
     * dark true gives dark status bar icons (for a light bar), false light icons. Before Android M
     * the icons cannot be changed and nothing happens.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
