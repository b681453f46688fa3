/*
 * Stand-in for MPAndroidChart (library not served): the points of one line and how it is drawn.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    final List<Entry> entries;
    final String label;
    public int color = Color.CYAN;
    public int circleColor = Color.CYAN;
    public int circleHoleColor = Color.WHITE;
    public float lineWidth = 1f;
    /**
     * MPAndroidChart defaults the circle radius to 8 and the hole radius to 4.
     */
    public float circleRadius = 4f;
    public float circleHoleRadius = 2f;
    public boolean drawCircleHole = true;
    public boolean drawFilled;
    public Drawable fillDrawable;
    public Mode mode = Mode.LINEAR;
    float valueTextSize = 9f;
    int highLightColor;
    float highlightLineWidth;
    ValueFormatter valueFormatter;
    float formLineWidth;
    float formSize;
    YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    /**
     * The width is stored as given, while MPAndroidChart clamps it to 0–10 and converts it from dp
     * to pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * MPAndroidChart converts this size from dp to pixels; the stub keeps the raw number.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }
}
