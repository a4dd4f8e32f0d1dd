/*
 * Stand-in for MPAndroidChart's AxisBase: settings shared by the x and y axes, labels, grid lines,
 * axis line, label count (kept between 2 and 25), granularity (smallest label step) and a fixed
 * minimum. The chart picks evenly stepped label values from these and draws them as numbers.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public abstract class AxisBase extends ComponentBase {

    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private int labelCount = 6;
    private boolean forceLabels;
    private float granularity;
    private boolean customAxisMin;
    private float axisMinimum;
    private DashPathEffect gridDashPathEffect;

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force the labels are exactly count, evenly spread from the axis minimum to its maximum. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    /**
     * Only the step is stored here; MPAndroidChart's setGranularity also switches granularity on,
     * and this stub keeps no such flag.
     */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setAxisMinimum(float min) {
        this.customAxisMin = true;
        this.axisMinimum = min;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** Grid lines dashed: lineLength dp drawn, spaceLength dp left out; zero lengths keep them solid. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // MPAndroidChart's version always creates the dash effect, whatever the lengths; only this
        // stub drops back to solid lines when the two lengths add up to zero or less.
        if (lineLength + spaceLength > 0) {
            gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
        } else {
            gridDashPathEffect = null;
        }
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }
}
