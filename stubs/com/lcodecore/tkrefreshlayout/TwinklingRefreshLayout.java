/*
 * Stand-in for TwinklingRefreshLayout (library not served): a FrameLayout around the page. In pure
 * scroll mode the real layout only over-scrolls and never refreshes, which a plain layout already
 * does.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPureScrollModeOn() {
        // nothing to switch: this layout never shows a refresh header
    }
}
