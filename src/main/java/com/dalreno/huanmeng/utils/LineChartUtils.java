/*
 * Sets up an MPAndroidChart LineChart to show a single white, smoothed line and feeds data points
 * into it. initChart applies the fixed look once: no description, legend, right axis or scaling,
 * and a left Y axis that starts at 0. setChartData either replaces the points of the chart's first
 * data set or, when there is none yet, creates and styles that set. dayValue, weekValue and
 * monthValue are the plain ints 0, 1 and 2.
 */
package com.dalreno.huanmeng.utils;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChartUtils {

    public static int weekValue = 1;

    public static int monthValue = 2;

    public static int dayValue = 0;

    public static LineChart initChart(Context context, LineChart lineChart) {
        /*
         * 描述
         */
        lineChart.getDescription().setEnabled(false);//设置不显示右下角描述
        lineChart.getDescription().setText("");
        lineChart.setNoDataText("暂无数据");
        lineChart.setDrawGridBackground(false);//不绘制网格背景
        //设置是否放大缩小移动
        lineChart.setScaleEnabled(false);
        lineChart.getAxisRight().setEnabled(false);//不设置右边Y轴
        /*
        设置Legend
         */
        lineChart.getLegend().setEnabled(false);//不显示图例


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawAxisLine(true);//是否绘制X轴线
        xAxis.setDrawGridLines(true);//是否绘制X轴网格线
        xAxis.setAxisLineColor(Color.BLACK);//设置x轴线为黑色
        //设置刻度值的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(0);//设置字体大小
        //设置格网颜色
        xAxis.setGridColor(Color.parseColor("#FFFFFF"));
        xAxis.setYOffset(-12);//设置标签偏移位置

        //绘制y轴线
        lineChart.getAxisLeft().setDrawAxisLine(true);
        YAxis leftAxis = lineChart.getAxisLeft();

        //设置刻度值的位置
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.BLACK);
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(12);//设置字体大小
        leftAxis.setYOffset(-3);//设置标签偏移位置
        // Fixing the minimum at 0 keeps the baseline at zero whatever the data holds, so the black
        // zero line sits on the axis bottom.
        leftAxis.setAxisMinimum(0);//设置y轴最小大小

        // Redraws with the new settings; until data is set, the chart shows the "暂无数据" text
        // instead.
        lineChart.invalidate();

        return lineChart;
    }

    /**
     * 更新数据
     *
     * @param lineChart 折线图
     * @param lineData 数据点
     */
    public static void setChartData(LineChart lineChart, List<Entry> lineData) {
        // Reusing the existing set keeps the colour, curve mode and flags set in the else branch.
        // notifyDataChanged recomputes the data's min and max, and notifyDataSetChanged refits the
        // axes; both must run before invalidate, or the old value range stays on screen.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            LineDataSet dataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            dataSet.setValues(lineData);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
            lineChart.invalidate();
        } else {
            // 单条折线设置
            LineDataSet lineDataSet = new LineDataSet(lineData, "");// 创建 折线对象
            lineDataSet.setColor(Color.parseColor("#FFFFFF"));
            // 设置平滑曲线
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lineDataSet.setDrawCircles(false);//是否显示圆点
            lineDataSet.setDrawValues(false);
            lineDataSet.setHighlightEnabled(false);
            // create a data object with the dataset
            LineData data = new LineData(lineDataSet);
            // set data
            lineChart.setData(data);
            lineChart.invalidate();
        }
    }


}
