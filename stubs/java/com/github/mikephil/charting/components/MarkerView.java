/*
 * Stand-in for MPAndroidChart's MarkerView: a layout the chart draws at the touched entry. The chart
 * calls refreshContent with that entry (subclasses fill their views and then call super, which
 * measures and lays the layout out) and then draws it at the entry's point moved by getOffset(),
 * shifted back inside the chart view given to setChartView where it would stick out.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    private Chart<?> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measureAndLayout();
    }

    public void setChartView(Chart<?> chart) {
        this.chart = chart;
    }

    /** Where the layout's top left corner goes, relative to the marked point. */
    public MPPointF getOffset() {
        // Always (0, 0) in this stub, which has no setOffset; MPAndroidChart's MarkerView returns
        // the offset given to setOffset.
        return new MPPointF(0f, 0f);
    }

    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    private void measureAndLayout() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker for the point (posX, posY) of the chart's canvas. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = offset.x;
        float y = offset.y;
        if (chart != null) {
            if (posX + x + getWidth() > chart.getWidth()) {
                x = chart.getWidth() - posX - getWidth();
            }
            if (posY + y + getHeight() > chart.getHeight()) {
                y = chart.getHeight() - posY - getHeight();
            }
        }
        if (posX + x < 0) {
            x = -posX;
        }
        if (posY + y < 0) {
            y = -posY;
        }
        int saveId = canvas.save();
        canvas.translate(posX + x, posY + y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
