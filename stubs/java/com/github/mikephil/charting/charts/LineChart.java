/*
 * Stand-in for MPAndroidChart's LineChart: draws each LineDataSet as a straight or smoothed line in
 * its colour and width, with the fill below it, circles, icons and value texts when the set has them
 * on; a touched point gets a vertical highlight line and the marker.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart<LineData> {

    /** Alpha of the fill below a line. */
    private static final int FILL_ALPHA = 85;
    /** How far the curve's control points reach towards the neighbours. */
    private static final float CUBIC_INTENSITY = 0.2f;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : getData().getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                xs[i] = px(set.getEntryForIndex(i).getX());
                ys[i] = py(set.getEntryForIndex(i).getY());
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            for (int i = 1; i < count; i++) {
                // Only CUBIC_BEZIER curves, with a fixed intensity of 0.2 instead of the set's
                // cubic intensity; STEPPED and HORIZONTAL_BEZIER sets come out as straight
                // segments, unlike in the library.
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    int before = Math.max(i - 2, 0);
                    int after = Math.min(i + 1, count - 1);
                    line.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * CUBIC_INTENSITY,
                            ys[i - 1] + (ys[i] - ys[before]) * CUBIC_INTENSITY,
                            xs[i] - (xs[after] - xs[i - 1]) * CUBIC_INTENSITY,
                            ys[i] - (ys[after] - ys[i - 1]) * CUBIC_INTENSITY,
                            xs[i], ys[i]);
                } else {
                    line.lineTo(xs[i], ys[i]);
                }
            }
            if (set.isDrawFilledEnabled() && count > 1) {
                Path fill = new Path(line);
                // The fill always reaches the plot bottom at alpha 85; the library's default fill
                // formatter stops at zero when the axis spans it, and it uses the set's fill
                // alpha.
                fill.lineTo(xs[count - 1], content.bottom);
                fill.lineTo(xs[0], content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(FILL_ALPHA);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);

            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                if (set.isDrawCirclesEnabled()) {
                    float radius = dp(set.getCircleRadius());
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(xs[i], ys[i], radius, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(xs[i], ys[i], radius / 2f, paint);
                    }
                }
                Drawable icon = set.getEntryForIndex(i).getIcon();
                if (set.isDrawIconsEnabled() && icon != null) {
                    int w = icon.getIntrinsicWidth();
                    int h = icon.getIntrinsicHeight();
                    icon.setBounds((int) (xs[i] - w / 2f), (int) (ys[i] - h / 2f), (int) (xs[i] + w / 2f), (int) (ys[i] + h / 2f));
                    icon.draw(canvas);
                }
            }
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        if (!isDrawingValuesAllowed()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        for (ILineDataSet set : getData().getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            textPaint.setTextSize(dp(set.getValueTextSize()));
            float lift = (set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f) + dp(4f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY());
                if (x < content.left || x > content.right || y < content.top || y > content.bottom) {
                    continue;
                }
                canvas.drawText(formatValue(e.getY()), x, y - lift, textPaint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e) {
        // Only a vertical 1dp line in a fixed colour; the library's line sets by default also draw
        // a horizontal line, 0.5dp wide, in the set's highlight colour.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(HIGHLIGHT_COLOR);
        float x = px(e.getX());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
    }
}
