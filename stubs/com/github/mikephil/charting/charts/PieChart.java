/*
 * Stand-in for MPAndroidChart's pie chart (library not served): a View that draws each entry as a
 * slice of its share of the sum, with an optional hole, the values (or percentages, or the labels
 * of the data set's formatter), the entry labels, legend and description. A tap on a slice tells
 * the listener which entry it is, a tap elsewhere that nothing is; a drag turns the pie when
 * rotation is on.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private float rotationAngle = 270f;
    private float lastAngle;
    private boolean turned;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight() - (legend.isEnabled() ? 3 * legend.getTextSize() : 0)) * 0.45f;
    }

    /** Angle of a point around the pie's centre, clockwise from 3 o'clock, in 0..360. */
    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return (float) ((a + 360) % 360);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = data == null ? 0 : data.getYValueSum();
        float r = radius();
        if (sum <= 0 || r <= 0) return;
        PieDataSet set = data.getDataSet();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float start = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getValue() / sum * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2);
            float tx = cx + (float) Math.cos(mid) * r * 0.75f, ty = cy + (float) Math.sin(mid) * r * 0.75f;
            paint.setColor(Color.WHITE);
            canvas.drawText(set.getValueFormatter() != null ? set.getValueFormatter().getPieLabel(e.getValue(), e)
                    : usePercentValues ? String.format("%.1f %%", e.getValue() / sum * 100)
                    : String.valueOf(e.getValue()), tx, ty, paint);
            if (drawEntryLabels && e.getLabel() != null) canvas.drawText(e.getLabel(), tx, ty + paint.getTextSize(), paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            // Only a white disc at half the radius is drawn, while MPAndroidChart also draws a
            // translucent ring just outside the hole by default.
            canvas.drawCircle(cx, cy, r * 0.5f, paint);
        }
        paint.setTextSize(legend.getTextSize() * density);
        paint.setTextAlign(Paint.Align.LEFT);
        if (legend.isEnabled()) {
            float x = 0, y = getHeight() - paint.getTextSize();
            for (int i = 0; i < set.getEntryCount(); i++) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(x, y - paint.getTextSize(), x + paint.getTextSize(), y, paint);
                paint.setColor(legend.getTextColor());
                String label = String.valueOf(set.getEntryForIndex(i).getLabel());
                canvas.drawText(label, x + paint.getTextSize() * 1.5f, y, paint);
                x += paint.getTextSize() * 2.5f + paint.measureText(label);
            }
        }
        if (description.isEnabled()) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth(), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return super.onTouchEvent(event);
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = angle;
                turned = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float turn = ((angle - lastAngle) % 360 + 540) % 360 - 180;
                // The turn is applied at once, with no glide after release. In MPAndroidChart a
                // fling keeps the pie turning and slowing down by default.
                if (rotationEnabled && Math.abs(turn) > 2) {
                    rotationAngle = (rotationAngle + turn + 360) % 360;
                    lastAngle = angle;
                    turned = true;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!turned && listener != null) select(event.getX(), event.getY(), angle);
                break;
        }
        return true;
    }

    private void select(float x, float y, float angle) {
        float r = radius();
        double d = Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f);
        float sum = data.getYValueSum();
        if (d <= r && (!drawHole || d >= r * 0.5f) && sum > 0) {
            PieDataSet set = data.getDataSet();
            float at = ((angle - rotationAngle) % 360 + 360) % 360, end = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                end += set.getEntryForIndex(i).getValue() / sum * 360f;
                if (at < end) {
                    // The tapped slice is only reported to the listener. MPAndroidChart also draws
                    // it pushed out from the centre as highlighted, which onDraw here never does.
                    listener.onValueSelected(set.getEntryForIndex(i), new Highlight(i, 0));
                    return;
                }
            }
        }
        listener.onNothingSelected();
    }
}
