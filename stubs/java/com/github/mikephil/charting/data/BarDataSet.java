/*
 * Stand-in for MPAndroidChart's BarDataSet: entries drawn as bars in the set colour, with an
 * optional full-height shadow behind each bar (BarChart.setDrawBarShadow).
 * Kept without visible effect: the border colour (no border is drawn, the callers never give bars a
 * border width) and setDrawIcons (a BarEntry carries no icon).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int barShadowColor = Color.rgb(215, 215, 215);
    private int barBorderColor = Color.BLACK;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public void setBarShadowColor(int color) {
        this.barShadowColor = color;
    }

    public void setBarBorderColor(int color) {
        this.barBorderColor = color;
    }

    @Override
    public int getBarShadowColor() {
        return barShadowColor;
    }
}
