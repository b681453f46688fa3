package com.eric.cloudlet.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import c.c.a.a.f.l_2;

import com.eric.cloudlet.R;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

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
  private List<String> timeLabels = new ArrayList<>();
  private LineData lineData;
  //图表的一个数据集
  private LineDataSet lineDataSet;
  private Context context;
  int xIndex = 1;
  /**
   * Only minutes and seconds are kept, so labels repeat every hour. SimpleDateFormat is not
   * thread-safe, so call addEntry from one thread.
   */
  private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

  /**
   * 构造方法
   */
  public ChartManager(Context context, LineChartInViewPager mLineChart, String unit, int color) {
    this.chart = mLineChart;
    leftAxis = mLineChart.getAxisLeft();
    rightAxis = chart.getAxisRight();
    xAxis = chart.getXAxis();
    // Context must be set before the two init calls below, because both read colours and drawables
    // through it.
    this.context = context;
    //初始化图表一些信息
    initLineChart();
    //初始化数据集
    initLineDataSet(unit, color);
  }

  /**
   * Grows by one on every addEntry call, and nothing in this class removes entries.
   */
  private List<Double> values = new ArrayList<Double>();

  /**
   * 初始化折线图的信息
   */
  private void initLineChart() {
    /***图表设置***/
    Description description = new Description();
    description.q("");
    chart.setDescription(description);
    chart.setDrawGridBackground(false);
    //图例设置
    Legend legend = chart.getLegend();
    legend.T(Legend.LegendForm.NONE);
    legend.i(11f);
    legend.h(Color.WHITE);
    //显示位置 左下方
    legend.c0(Legend.LegendVerticalAlignment.BOTTOM);
    legend.Y(Legend.LegendHorizontalAlignment.LEFT);
    legend.a0(Legend.LegendOrientation.HORIZONTAL);
    legend.O(false);
    legend.l(11f);

    xAxis.i(13f);
    xAxis.h(context.getResources().getColor(R.color.white));
    xAxis.l0(1f);
    xAxis.Y(context.getResources().getColor(R.color.left));
    xAxis.n0(context.getResources().getColor(R.color.left));
    xAxis.A0(XAxis.XAxisPosition.BOTTOM);
    xAxis.q0(4);
    xAxis.h0(false);
    xAxis.g0(false);
    //x轴不显示标签文字
    xAxis.u0(new l_2() {
      @Override
      public String h(float value) {
        return "";
      }
    });
    leftAxis.i(13f);
    leftAxis.h(context.getResources().getColor(R.color.white));
    leftAxis.h0(true);
    leftAxis.l0(1f);
    leftAxis.Y(context.getResources().getColor(R.color.left));
    leftAxis.n0(context.getResources().getColor(R.color.left));
    leftAxis.m0(true);
    leftAxis.k0(true);
    leftAxis.g0(false);
    leftAxis.h0(true);
    rightAxis.g(false);
  }

  /**
   * 初始化数据集
   */
  private void initLineDataSet(String name, int color) {
    lineDataSet = new LineDataSet(null, null);
    lineDataSet.y1(context.getResources().getColor(R.color.white_1));
    lineDataSet.n2(context.getResources().getColor(R.color.zcwd));
    lineDataSet.g2(3f);
    lineDataSet.t2(5f);
    lineDataSet.s2(0f);
    lineDataSet.r2(context.getResources().getColor(R.color.zcwd));
    lineDataSet.z0(9f);
    lineDataSet.z2(LineDataSet.Mode.CUBIC_BEZIER);
    lineDataSet.T1(Color.WHITE);
    lineDataSet.b2(0.5f);
    lineDataSet.s0(new l_2() {
      @Override
      public String h(float value) {
        return super.h(value);
      }
    });

    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
    lineDataSet.f2(drawable);
    lineDataSet.q0(true);
    lineDataSet.G1(1f);
    lineDataSet.H1(15f);
    lineDataSet.k(YAxis.AxisDependency.LEFT);
    lineDataSet.z0(10f);
    lineDataSet.z2(LineDataSet.Mode.CUBIC_BEZIER);
    lineDataSet.w2(true);
    lineData = new LineData();
    chart.setData(lineData);
    chart.setFilterTouchesWhenObscured(false);
    // With touch, drag and scale all off, the visible window moves only through addEntry.
    chart.setTouchEnabled(false);
    chart.setDragEnabled(false);
    chart.setScaleEnabled(false);
    //动画，X轴，Y轴
    chart.j(1000, 1000);
    chart.invalidate();
  }

  /**
   * 向LineChart添加数据
   */
  public void addEntry(double number) {
    // 当前的数值
    values.add(number);
    int lineSize = lineDataSet.e1();
    // 判断图表中原来是否有数据
    if (lineSize == 0) {
      // 添加第一个数据
      lineData.a(lineDataSet);
    }
    chart.setData(lineData);
    timeLabels.add(timeFormat.format(System.currentTimeMillis()));
    Entry entry = new Entry(lineDataSet.e1(), (float) number);
    lineData.b(entry, 0);
    lineData.E();
    lineData.J(false);
    lineData.M(Color.WHITE);
    chart.O();
    // At most 10 x units are shown. The next call passes lineData.r() minus 10 to keep that width,
    // so 25 gives 15.
    chart.setVisibleXRangeMaximum(10);
    chart.E0(lineData.r() - 10);
  }

  /**
   * 设置Y轴值
   */
  public void setYAxisRange(float max, float min, int labelCount) {
    // Equal max and min are accepted. Only an inverted range is ignored, and the axis then stays
    // as it was.
    if (max < min) {
      return;
    }
    leftAxis.c0(max);
    leftAxis.e0(min);
    leftAxis.r0(labelCount, false);
    chart.invalidate();
  }

}
