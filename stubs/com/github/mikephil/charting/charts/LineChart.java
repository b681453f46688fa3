/*
 * Stand-in for MPAndroidChart's line chart (library not served): a View that draws its data sets
 * as plain lines with a dot at each point, inside the axis range, showing at most the visible x
 * range from the x position the chart was moved to.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    private boolean touchEnabled = true;
    private float visibleXRange = Float.MAX_VALUE;
    private float lowestVisibleX;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        // The description is only stored; onDraw never draws it, while MPAndroidChart draws its
        // text in a corner of the chart.
        this.description = description;
    }

    /**
     * Ignored in this stub, whereas in MPAndroidChart it turns the coloured grid background behind
     * the plot on or off.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Ignored here, unlike MPAndroidChart, where it switches dragging of the chart on or off.
     * onTouchEvent below never moves the view.
     */
    public void setDragEnabled(boolean enabled) {
    }

    /**
     * Ignored here; MPAndroidChart uses it to allow or forbid zooming the chart by pinch and
     * double tap.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Draws at once: the stand-in does not animate. */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRange = range;
    }

    public void moveViewToX(float x) {
        lowestVisibleX = Math.max(0, x);
        invalidate();
    }

    public float getLowestVisibleX() {
        return lowestVisibleX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        if (data == null || data.getEntryCount() == 0 || w == 0 || h == 0) return;
        float yMax = axisLeft.axisMaximum != null ? axisLeft.axisMaximum : data.getYMax();
        float yMin = axisLeft.axisMinimum != null ? axisLeft.axisMinimum : data.getYMin();
        float ySpan = yMax - yMin == 0 ? 1 : yMax - yMin;
        float xSpan = Math.max(1, Math.min(visibleXRange, data.getEntryCount()));
        if (axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            paint.setStrokeWidth(1);
            for (int i = 0; i <= axisLeft.getLabelCount(); i++) {
                float y = h * i / Math.max(1, axisLeft.getLabelCount());
                canvas.drawLine(0, y, w, y, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(0, h - 1, w, h - 1, paint);
        }
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = (e.getX() - lowestVisibleX) * w / xSpan;
                float y = h - (e.getY() - yMin) * h / ySpan;
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = (e.getX() - lowestVisibleX) * w / xSpan;
                float y = h - (e.getY() - yMin) * h / ySpan;
                paint.setColor(set.circleColor);
                canvas.drawCircle(x, y, set.circleRadius, paint);
                if (set.drawCircleHole) {
                    paint.setColor(set.circleHoleColor);
                    canvas.drawCircle(x, y, set.circleHoleRadius, paint);
                }
            }
        }
    }
}
