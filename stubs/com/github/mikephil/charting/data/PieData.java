/*
 * Stand-in for MPAndroidChart (library not served): the data set a pie chart draws.
 */
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** The sum of all slice values, the whole of the pie. */
    public float getYValueSum() {
        float sum = 0;
        for (int i = 0; i < dataSet.getEntryCount(); i++) sum += dataSet.getEntryForIndex(i).getValue();
        return sum;
    }
}
