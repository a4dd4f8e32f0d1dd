/*
 * Stand-in for MPAndroidChart's LimitLine: a line across the plot at one axis value, with a label
 * written next to it.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine {

    private float limit;
    private String label;
    private int lineColor = Color.rgb(237, 91, 91);

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return lineColor;
    }
}
