/*
 * Stand-in for MPAndroidChart (library not served): the data sets a line chart draws, and the
 * range their points span.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();
    private boolean drawValues = true;
    private int valueTextColor;
    float xMin, xMax, yMin, yMax;

    public void addDataSet(LineDataSet set) {
        dataSets.add(set);
        notifyDataChanged();
    }

    public void addEntry(Entry entry, int dataSetIndex) {
        // An index outside the list throws here, while MPAndroidChart only logs an error and drops
        // the entry.
        dataSets.get(dataSetIndex).entries.add(entry);
        notifyDataChanged();
    }

    /** Works out the range of all points again. */
    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (LineDataSet set : dataSets) {
            for (Entry e : set.entries) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /**
     * The flag is only stored here; MPAndroidChart passes it on to every data set.
     */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
