/*
 * Drives a live line chart that plots one series of numbers as they arrive. The constructor styles
 * the chart, axes and legend, then builds an empty LineData and a single styled LineDataSet that
 * is not yet attached. Each addEntry call attaches the data set on the first value, appends a
 * point at the next integer x and scrolls so the last ten x units stay in view. setYAxisRange can
 * fix the left axis bounds at any time after construction.
 */
package com.eric.cloudlet.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.eric.cloudlet.R;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图管理类
 */
public class ChartManager {

  private LineChartInViewPager chart;
  //图表的y轴
  private YAxis leftAxis;
  private YAxis rightAxis;
  //图表的x轴
  private XAxis xAxis;
  /**
   * Gets one mm:ss stamp per addEntry, so its size tracks the number of points. The x axis
   * formatter does not read it and draws blank labels.
   */
  private List<String> timeLabels = new ArrayList<>();
  private LineData lineData;
  //图表的一个数据集
  private LineDataSet lineDataSet;
  private Context context;
  int xIndex = 1;
  private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

  /**
   * 构造方法
   */
  public ChartManager(Context context, LineChartInViewPager mLineChart, String unit, int color) {
    // The axis fields are filled before the init calls because initLineChart styles leftAxis,
    // rightAxis and xAxis and reads colors through context.
    this.chart = mLineChart;
    leftAxis = mLineChart.getAxisLeft();
    rightAxis = chart.getAxisRight();
    xAxis = chart.getXAxis();
    this.context = context;
    //初始化图表一些信息
    initLineChart();
    //初始化数据集
    initLineDataSet(unit, color);
  }

  private List<Double> values = new ArrayList<Double>();

  /**
   * 初始化折线图的信息
   */
  private void initLineChart() {
    /***图表设置***/
    Description description = new Description();
    description.setText("");
    chart.setDescription(description);
    chart.setDrawGridBackground(false);
    //图例设置
    Legend legend = chart.getLegend();
    legend.setForm(Legend.LegendForm.NONE);
    legend.setTextSize(11f);
    legend.setTextColor(Color.WHITE);
    //显示位置 左下方
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    legend.setDrawInside(false);
    legend.setYOffset(11f);

    xAxis.setTextSize(13f);
    xAxis.setTextColor(context.getResources().getColor(R.color.white));
    // A granularity of 1 keeps x steps at whole units, matching the integer x positions that
    // addEntry assigns.
    xAxis.setGranularity(1f);
    xAxis.setAxisLineColor(context.getResources().getColor(R.color.left));
    xAxis.setGridColor(context.getResources().getColor(R.color.left));
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setLabelCount(4);
    xAxis.setDrawGridLines(false);
    xAxis.setDrawAxisLine(false);
    //x轴不显示标签文字
    xAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return "";
      }
    });
    leftAxis.setTextSize(13f);
    leftAxis.setTextColor(context.getResources().getColor(R.color.white));
    leftAxis.setDrawGridLines(true);
    leftAxis.setGranularity(1f);
    leftAxis.setAxisLineColor(context.getResources().getColor(R.color.left));
    leftAxis.setGridColor(context.getResources().getColor(R.color.left));
    leftAxis.setGranularityEnabled(true);
    leftAxis.setDrawLimitLinesBehindData(true);
    leftAxis.setDrawAxisLine(false);
    leftAxis.setDrawGridLines(true);
    // Only the left axis is drawn, matching the LEFT axis dependency given to the data set.
    rightAxis.setEnabled(false);
  }

  /**
   * 初始化数据集
   */
  private void initLineDataSet(String name, int color) {
    // Created empty and with a null label. It joins lineData only in addEntry, while its entry
    // count is still 0.
    lineDataSet = new LineDataSet(null, null);
    lineDataSet.setColor(context.getResources().getColor(R.color.white_1));
    lineDataSet.setCircleColor(context.getResources().getColor(R.color.zcwd));
    lineDataSet.setLineWidth(3f);
    lineDataSet.setCircleRadius(5f);
    lineDataSet.setCircleHoleRadius(0f);
    lineDataSet.setCircleHoleColor(context.getResources().getColor(R.color.zcwd));
    lineDataSet.setValueTextSize(9f);
    lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    lineDataSet.setHighLightColor(Color.WHITE);
    lineDataSet.setHighlightLineWidth(0.5f);
    lineDataSet.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return super.getFormattedValue(value);
      }
    });

    // The fade_red drawable fills the area under the line once setDrawFilled is turned on.
    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
    lineDataSet.setFillDrawable(drawable);
    lineDataSet.setDrawFilled(true);
    lineDataSet.setFormLineWidth(1f);
    lineDataSet.setFormSize(15f);
    lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    lineDataSet.setValueTextSize(10f);
    lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    lineDataSet.setDrawCircleHole(true);
    // An empty LineData is set on the chart here, and addEntry keeps adding to this same object.
    lineData = new LineData();
    chart.setData(lineData);
    chart.setFilterTouchesWhenObscured(false);
    chart.setTouchEnabled(false);
    chart.setDragEnabled(false);
    chart.setScaleEnabled(false);
    //动画，X轴，Y轴
    chart.animateXY(1000, 1000);
    chart.invalidate();
  }

  /**
   * 向LineChart添加数据
   */
  public void addEntry(double number) {
    // 当前的数值
    values.add(number);
    // A count of 0 means no point has been added yet, so the data set is attached once and becomes
    // data set index 0, which the addEntry call below targets.
    int lineSize = lineDataSet.getEntryCount();
    // 判断图表中原来是否有数据
    if (lineSize == 0) {
      // 添加第一个数据
      lineData.addDataSet(lineDataSet);
    }
    chart.setData(lineData);
    timeLabels.add(timeFormat.format(System.currentTimeMillis()));
    // The x value is the entry count before this point is added, so x runs 0, 1, 2 and so on. On
    // the third call, for example, the new point gets x = 2.
    Entry entry = new Entry(lineDataSet.getEntryCount(), (float) number);
    lineData.addEntry(entry, 0);
    // Both notify calls come before the range and scroll calls, so the chart measures the new x
    // extent first.
    lineData.notifyDataChanged();
    lineData.setDrawValues(false);
    lineData.setValueTextColor(Color.WHITE);
    chart.notifyDataSetChanged();
    // At most 10 x units are shown. The next call passes lineData.getEntryCount() minus 10 to keep that width,
    // so 25 gives 15.
    chart.setVisibleXRangeMaximum(10);
    chart.moveViewToX(lineData.getEntryCount() - 10);
  }

  /**
   * 设置Y轴值
   */
  public void setYAxisRange(float max, float min, int labelCount) {
    // A max below min leaves the axis unchanged, while equal values pass through.
    if (max < min) {
      return;
    }
    leftAxis.setAxisMaximum(max);
    leftAxis.setAxisMinimum(min);
    // With force set to false, the label count is a target rather than an exact number of labels.
    leftAxis.setLabelCount(labelCount, false);
    chart.invalidate();
  }

}
