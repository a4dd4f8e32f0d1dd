/*
 * Stand-in for MPAndroidChart's BarEntry: one bar, x its position and y its height (from 0).
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y, null);
    }
}
