package com.eric.cloudlet.util;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the screen's density.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
