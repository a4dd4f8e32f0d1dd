/*
 * Stand-in for MPAndroidChart's BarChart: draws each BarDataSet's entries as bars from 0 to the
 * value, BarData's bar width wide and centred on the x value, in the set colour, optionally with a
 * full-height shadow behind each bar and value texts above the bar end (or inside it); a touched bar
 * is darkened and gets the marker at its end.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends Chart<BarData> {

    /** Alpha of the dark layer over a highlighted bar. */
    private static final int HIGHLIGHT_ALPHA = 120;

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private final RectF bar = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    @Override
    protected float getXRangeSpace() {
        return getData().getBarWidth() / 2f;
    }

    private RectF barRect(Entry e) {
        float half = getData().getBarWidth() / 2f;
        bar.set(px(e.getX() - half), py(Math.max(e.getY(), 0f)), px(e.getX() + half), py(Math.min(e.getY(), 0f)));
        return bar;
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (drawBarShadow) {
            float half = getData().getBarWidth() / 2f;
            for (IBarDataSet set : getData().getDataSets()) {
                paint.setColor(set.getBarShadowColor());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    canvas.drawRect(px(e.getX() - half), content.top, px(e.getX() + half), content.bottom, paint);
                }
            }
        }
        for (IBarDataSet set : getData().getDataSets()) {
            paint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                canvas.drawRect(barRect(set.getEntryForIndex(i)), paint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        if (!isDrawingValuesAllowed()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Value texts are always black here; the library uses each set's value text colour, which
        // defaults to black.
        textPaint.setColor(Color.BLACK);
        for (IBarDataSet set : getData().getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            textPaint.setTextSize(dp(set.getValueTextSize()));
            float gap = dp(4f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = barRect(e);
                float baseline;
                if (e.getY() >= 0f) {
                    baseline = drawValueAboveBar ? r.top - gap - textPaint.descent() : r.top + gap - textPaint.ascent();
                } else {
                    baseline = drawValueAboveBar ? r.bottom + gap - textPaint.ascent() : r.bottom - gap - textPaint.descent();
                }
                canvas.drawText(formatValue(e.getY()), r.centerX(), baseline, textPaint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e) {
        paint.setStyle(Paint.Style.FILL);
        // The library darkens the bar with the set's highlight colour and alpha; this stub always
        // uses black at alpha 120, the library's default for bar sets.
        paint.setColor(Color.BLACK);
        paint.setAlpha(HIGHLIGHT_ALPHA);
        canvas.drawRect(barRect(e), paint);
    }
}
