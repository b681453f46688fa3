/*
 * Keeps chart settings in one shared instance that callers configure through chained setters and
 * apply with build. Because INSTANCE is shared, the boolean options carry over between charts:
 * build clears context, chart and entries but leaves the options as set. A caller who turned off
 * the legend leaves it off for the next chart unless it is set again. with, setChart and
 * setEntries must all be called before each build, since build reads all three.
 */
package com.eric.cloudlet.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.eric.cloudlet.R;
import com.eric.cloudlet.bean.PieCategory;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a pie chart in one chain: with, setChart and setEntries, then the chart options, then
 * build, which hands the entries to the chart as one data set coloured audio, video, picture, file
 * in turn, each slice labelled with the title and file count of the PieCategory its entry carries.
 * build lets go of the context and the chart.
 */
public class ChartBuilder {
    /**
     * Four colours in slice order. PieDataSet cycles its colour list, so a fifth entry takes the
     * audio colour again.
     */
    private static final int[] SLICE_COLORS = {R.color.pie_audio, R.color.pie_video, R.color.pie_picture, R.color.pie_file};
    private static final ChartBuilder INSTANCE = new ChartBuilder();

    private Context context;
    private PieChart chart;
    private List<PieEntry> entries;
    /**
     * Options applied by build. All start true except usePercentValues, and none is reset
     * afterwards.
     */
    private boolean legendEnabled = true;
    private boolean descriptionEnabled = true;
    private boolean drawHoleEnabled = true;
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;

    public static ChartBuilder getInstance() {
        return INSTANCE;
    }

    public ChartBuilder with(Context context) {
        this.context = context;
        return this;
    }

    public ChartBuilder setChart(PieChart chart) {
        this.chart = chart;
        return this;
    }

    public ChartBuilder setEntries(List<PieEntry> entries) {
        this.entries = entries;
        return this;
    }

    public ChartBuilder setLegendEnabled(boolean enabled) {
        legendEnabled = enabled;
        return this;
    }

    public ChartBuilder setDescriptionEnabled(boolean enabled) {
        descriptionEnabled = enabled;
        return this;
    }

    public ChartBuilder setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
        return this;
    }

    public ChartBuilder setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
        return this;
    }

    public ChartBuilder setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        return this;
    }

    public ChartBuilder setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        return this;
    }

    public void build() {
        PieDataSet dataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        for (int color : SLICE_COLORS) {
            colors.add(ContextCompat.getColor(context, color));
        }
        dataSet.setColors(colors);
        // Each entry's data must be a PieCategory, or the cast or the call fails when the chart
        // draws its labels. For example, a category titled Audio with a count of 12 is labelled
        // "Audio 12".
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPieLabel(float value, PieEntry pieEntry) {
                PieCategory category = (PieCategory) pieEntry.getData();
                return category.getTitle() + " " + category.getCount();
            }
        });
        // Applies every stored option on each build, so values left from an earlier use take
        // effect too.
        chart.getLegend().setEnabled(legendEnabled);
        chart.getDescription().setEnabled(descriptionEnabled);
        chart.setDrawHoleEnabled(drawHoleEnabled);
        chart.setRotationEnabled(rotationEnabled);
        chart.setUsePercentValues(usePercentValues);
        chart.setDrawEntryLabels(drawEntryLabels);
        // setData replaces whatever data the chart held before.
        chart.setData(new PieData(dataSet));
        // Dropping these references keeps the singleton from holding a context or a view after
        // this call.
        context = null;
        chart = null;
        entries = null;
    }
}
