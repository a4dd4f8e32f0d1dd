/*
 * Stand-in for MPAndroidChart's IDataSet: what a chart reads from any data set to draw it, its
 * legend entry, its values and to find the touched entry.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<E extends Entry> {

    String getLabel();

    int getEntryCount();

    E getEntryForIndex(int index);

    int getColor();

    boolean isDrawValuesEnabled();

    boolean isDrawIconsEnabled();

    /** In dp. */
    float getValueTextSize();

    void setValueTextSize(float size);

    boolean isHighlightEnabled();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** Legend form size, in dp. */
    float getFormSize();

    /** Width of the legend's line form, in dp. */
    float getFormLineWidth();

    DashPathEffect getFormLineDashEffect();
}
