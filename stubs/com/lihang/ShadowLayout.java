/*
 * Stand-in for ShadowLayout (library not served): a white FrameLayout raised by an elevation, so
 * the platform draws its shadow.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setElevation(4 * context.getResources().getDisplayMetrics().density);
    }
}
