/*
 * Forwards every touch to LineChart and only adjusts how the parent treats horizontal drags. It
 * remembers where the last ACTION_DOWN landed. On a later move it asks the parent not to
 * intercept, but only when the view's own scaleX is above 1 and the finger has moved more than 5
 * px horizontally.
 */
package com.eric.cloudlet.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

/**
 * {@link com.github.mikephil.charting.charts.LineChart} for use inside a ViewPager.
 */

public class LineChartInViewPager extends LineChart {

    /**
     * Holds the coordinates of the most recent ACTION_DOWN, in view pixels.
     */
    PointF lastTouch = new PointF();

    public LineChartInViewPager(Context context) {
        super(context);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartInViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so a second finger's pointer-down is not ACTION_DOWN and does
        // not reset lastTouch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.x = event.getX();
                lastTouch.y = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: down at x = 100. A move to 104 is 4 px and is ignored, while a move to
                // 106 is 6 px and triggers the request.
                if (getScaleX() > 1
                        && Math.abs(event.getX() - lastTouch.x) > 5) {
                    // Keep the parent from intercepting the horizontal drag
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        return super.onTouchEvent(event);
    }
}
