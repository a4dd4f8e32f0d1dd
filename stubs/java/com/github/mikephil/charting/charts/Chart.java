/*
 * Stand-in for MPAndroidChart's chart base (the part LineChart and BarChart share): a View that draws
 * its ChartData on the Canvas in onDraw, with
 *  - the "no data" text while there is no data or no entry,
 *  - grid background, grid lines, axis lines and the zero line,
 *  - x axis labels at the bottom and y axis labels outside the plot (left and right axis), as
 *    numbers at evenly stepped values chosen from label count and granularity,
 *  - the x axis limit lines with their labels,
 *  - the data itself (subclasses), value texts when the set draws them and there are no more
 *    entries than setMaxVisibleValueCount,
 *  - the legend and the description,
 *  - for the touched entry, a highlight (subclasses) and the marker view.
 * Touching the plot highlights the nearest entry (it follows the finger); tapping the highlighted
 * entry again, or touching outside the plot, clears it.
 * The data is drawn against the left axis' value range. Sizes set in the components are dp.
 * Kept without effect: setScaleEnabled and setPinchZoom. This stand-in has no zoom or drag at all,
 * which is what the callers ask for when they turn both off.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;
import java.util.Locale;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    /** Space kept free around the plot, dp. */
    private static final float MIN_OFFSET = 15f;
    /** Gap between y labels and the plot, dp. */
    private static final float Y_LABEL_GAP = 5f;
    /** Free space below the lowest value, percent of the value range, unless the axis minimum is set. */
    private static final float SPACE_BOTTOM = 10f;
    private static final int NO_DATA_COLOR = Color.rgb(247, 189, 51);
    private static final int GRID_BACKGROUND_COLOR = Color.rgb(240, 240, 240);
    protected static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);

    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    private MarkerView marker;
    private Highlight highlight;

    /** The plot area, set on every draw. */
    protected final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Highlight downHighlight;
    private float downX, downY;
    private boolean moved;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /** Value texts are drawn only while the data has at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Replaces the data, drops any highlight and redraws. */
    public void setData(T data) {
        this.data = data;
        this.highlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return data;
    }

    /** Call after the data changed; redraws with the data's new bounds. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    // ---- for the subclasses ----

    /** Extra x range on both sides of the data, in x units. */
    protected float getXRangeSpace() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawValues(Canvas canvas);

    protected abstract void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e);

    protected boolean isDrawingValuesAllowed() {
        // A data set with exactly maxVisibleValueCount entries still gets value texts here; the
        // library draws them only when the entry count is below that count times the zoom scale.
        return data.getEntryCount() <= maxVisibleValueCount;
    }

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected static String formatValue(float value) {
        String text = String.format(Locale.US, "%.2f", value);
        text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        return "-0".equals(text) ? "0" : text;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() <= 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(NO_DATA_COLOR);
            textPaint.setTextSize(dp(12f));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        xMin = data.getXMin() - getXRangeSpace();
        xMax = data.getXMax() + getXRangeSpace();
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        float[] left = yRange(axisLeft);
        float[] right = yRange(axisRight);
        yMin = left[0];
        yMax = left[1];
        float[] xTicks = ticks(xAxis, xMin, xMax);
        float[] leftTicks = ticks(axisLeft, left[0], left[1]);
        float[] rightTicks = ticks(axisRight, right[0], right[1]);
        String[] xLabels = labels(xAxis, xTicks);
        String[] leftLabels = labels(axisLeft, leftTicks);
        String[] rightLabels = labels(axisRight, rightTicks);

        calcContent(xLabels, leftLabels, rightLabels);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas, xTicks, leftTicks, right, rightTicks);

        int saveId = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restoreToCount(saveId);

        drawAxisLines(canvas);
        drawLimitLines(canvas);
        drawAxisLabels(canvas, xTicks, xLabels, leftTicks, leftLabels, right, rightTicks, rightLabels);
        drawValues(canvas);
        drawLegend(canvas, true);
        drawDescription(canvas);

        Entry e = highlightedEntry();
        if (e != null) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(highlight.getDataSetIndex());
            saveId = canvas.save();
            canvas.clipRect(content);
            drawHighlight(canvas, set, e);
            canvas.restoreToCount(saveId);
            if (marker != null) {
                marker.refreshContent(e, highlight);
                marker.draw(canvas, px(e.getX()), py(e.getY()));
            }
        }
    }

    /** The axis' value range: from the set minimum or below the data, to spaceTop above it. */
    private float[] yRange(YAxis axis) {
        float min = axis.isAxisMinCustom() ? axis.getAxisMinimum() : data.getYMin();
        float max = data.getYMax();
        if (max <= min) {
            if (!axis.isAxisMinCustom()) {
                min -= 1f;
            }
            max = min + (axis.isAxisMinCustom() ? 1f : 2f);
        } else {
            float range = max - min;
            if (!axis.isAxisMinCustom()) {
                // The space below the data is fixed at 10 percent here; the library takes it from
                // the axis' spaceBottom setting, which defaults to 10 percent.
                min -= range * SPACE_BOTTOM / 100f;
            }
            max += range * axis.getSpaceTop() / 100f;
        }
        return new float[]{min, max};
    }

    /** Label values: about labelCount values on a 1, 2 or 5 step, or exactly labelCount when forced. The
     *  step is sized for at least five steps, so that rounding it up still leaves labels up to the data. */
    private static float[] ticks(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        float range = max - min;
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + range * i / (count - 1);
            }
            return values;
        }
        // The library divides the range by the label count and only bumps a leading digit above 5
        // up to the next power of ten, so label values can differ: for a range of 30 and six
        // labels the library steps by 5, while this stub steps by 10 (30 / 5 = 6, rounded up to
        // 10).
        double step = range / Math.max(count - 1, 5);
        if (step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double f = step / magnitude;
        step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * magnitude;
        long first = (long) Math.ceil(min / step - 1e-6);
        long last = (long) Math.floor(max / step + 1e-6);
        if (last < first) {
            return new float[0];
        }
        float[] values = new float[(int) (last - first + 1)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) ((first + i) * step);
        }
        return values;
    }

    private static String[] labels(AxisBase axis, float[] ticks) {
        String[] labels = new String[ticks.length];
        float step = ticks.length > 1 ? Math.abs(ticks[1] - ticks[0]) : 1f;
        int decimals = step >= 1f || step == 0f ? 0 : (int) Math.ceil(-Math.log10(step) - 1e-6);
        for (int i = 0; i < ticks.length; i++) {
            String text = String.format(Locale.US, "%." + decimals + "f", ticks[i]);
            labels[i] = text.matches("-0(\\.0*)?") ? text.substring(1) : text;
        }
        return labels;
    }

    private void setAxisText(AxisBase axis) {
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(dp(axis.getTextSize()));
    }

    private float maxWidth(String[] labels) {
        float width = 0f;
        for (String label : labels) {
            width = Math.max(width, textPaint.measureText(label));
        }
        return width;
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void calcContent(String[] xLabels, String[] leftLabels, String[] rightLabels) {
        float minOffset = dp(MIN_OFFSET);
        float left = minOffset, top = minOffset, right = minOffset, bottom = minOffset;
        if (showsLabels(axisLeft)) {
            setAxisText(axisLeft);
            left += maxWidth(leftLabels) + dp(Y_LABEL_GAP);
        }
        if (showsLabels(axisRight)) {
            setAxisText(axisRight);
            right += maxWidth(rightLabels) + dp(Y_LABEL_GAP);
        }
        if (showsLabels(xAxis) && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM && xLabels.length > 0) {
            setAxisText(xAxis);
            bottom += textPaint.descent() - textPaint.ascent() + dp(xAxis.getYOffset());
        }
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()) {
            float height = drawLegend(null, false);
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += height;
            } else {
                bottom += height;
            }
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private void drawGrid(Canvas canvas, float[] xTicks, float[] leftTicks, float[] right, float[] rightTicks) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(xAxis.getGridColor());
            paint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float x : xTicks) {
                float p = px(x);
                canvas.drawLine(p, content.top, p, content.bottom, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            paint.setPathEffect(axisLeft.getGridDashPathEffect());
            for (float y : leftTicks) {
                float p = py(y);
                canvas.drawLine(content.left, p, content.right, p, paint);
            }
        }
        if (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled()) {
            paint.setColor(axisRight.getGridColor());
            paint.setPathEffect(axisRight.getGridDashPathEffect());
            for (float y : rightTicks) {
                float p = content.bottom - (y - right[0]) / (right[1] - right[0]) * content.height();
                canvas.drawLine(content.left, p, content.right, p, paint);
            }
        }
        paint.setPathEffect(null);
        if (axisLeft.isEnabled() && axisLeft.isDrawZeroLineEnabled() && yMin <= 0f && yMax >= 0f) {
            paint.setColor(axisLeft.getZeroLineColor());
            canvas.drawLine(content.left, py(0f), content.right, py(0f), paint);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setPathEffect(null);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
    }

    private void drawLimitLines(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(10f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(2f));
        for (LimitLine line : xAxis.getLimitLines()) {
            if (line.getLimit() < xMin || line.getLimit() > xMax) {
                continue;
            }
            float p = px(line.getLimit());
            paint.setColor(line.getLineColor());
            canvas.drawLine(p, content.top, p, content.bottom, paint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                canvas.drawText(line.getLabel(), p + dp(4f), content.top - textPaint.ascent() + dp(2f), textPaint);
            }
        }
    }

    private void drawAxisLabels(Canvas canvas, float[] xTicks, String[] xLabels, float[] leftTicks, String[] leftLabels,
                                float[] right, float[] rightTicks, String[] rightLabels) {
        if (showsLabels(xAxis)) {
            setAxisText(xAxis);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Any position other than BOTTOM puts the labels inside the plot, just above its
            // bottom edge, and keeps no room for them; in the library TOP, its default position,
            // draws them above the plot.
            float baseline = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? content.bottom + dp(xAxis.getYOffset()) - textPaint.ascent()
                    : content.bottom - dp(xAxis.getYOffset()) - textPaint.descent();
            for (int i = 0; i < xTicks.length; i++) {
                float half = textPaint.measureText(xLabels[i]) / 2f;
                float p = Math.max(half, Math.min(getWidth() - half, px(xTicks[i])));
                canvas.drawText(xLabels[i], p, baseline, textPaint);
            }
        }
        if (showsLabels(axisLeft)) {
            setAxisText(axisLeft);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            float center = (textPaint.ascent() + textPaint.descent()) / 2f;
            for (int i = 0; i < leftTicks.length; i++) {
                float baseline = py(leftTicks[i]) - center + dp(axisLeft.getYOffset());
                canvas.drawText(leftLabels[i], content.left - dp(Y_LABEL_GAP), baseline, textPaint);
            }
        }
        if (showsLabels(axisRight)) {
            setAxisText(axisRight);
            textPaint.setTextAlign(Paint.Align.LEFT);
            float center = (textPaint.ascent() + textPaint.descent()) / 2f;
            for (int i = 0; i < rightTicks.length; i++) {
                float p = content.bottom - (rightTicks[i] - right[0]) / (right[1] - right[0]) * content.height();
                canvas.drawText(rightLabels[i], content.right + dp(Y_LABEL_GAP), p - center + dp(axisRight.getYOffset()), textPaint);
            }
        }
    }

    /**
     * Lays the legend out and draws it when draw is set (canvas may be null otherwise); returns its
     * height in pixels.
     */
    private float drawLegend(Canvas canvas, boolean draw) {
        if (!legend.isEnabled()) {
            return 0f;
        }
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextSize(dp(legend.getTextSize()));
        float lineHeight = textPaint.descent() - textPaint.ascent();
        float lineSpace = dp(legend.getYEntrySpace());
        float minOffset = dp(MIN_OFFSET);
        boolean withForm = legend.getForm() == null;

        float[] widths = new float[sets.size()];
        for (int i = 0; i < sets.size(); i++) {
            String label = sets.get(i).getLabel() == null ? "" : sets.get(i).getLabel();
            widths[i] = textPaint.measureText(label) + (withForm ? dp(sets.get(i).getFormSize()) + dp(5f) : 0f);
        }
        int lines = 1;
        float x = 0f;
        float maxWidth = getWidth() - 2 * minOffset;
        for (float width : widths) {
            if (x > 0f && x + width > maxWidth) {
                lines++;
                x = 0f;
            }
            x += width + dp(6f);
        }
        float height = lines * lineHeight + (lines - 1) * lineSpace;
        if (!draw) {
            return height;
        }

        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y;
        if (legend.isDrawInsideEnabled()) {
            y = top ? content.top : content.bottom - height;
        } else {
            y = top ? minOffset : getHeight() - minOffset - height;
        }
        x = 0f;
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (x > 0f && x + widths[i] > maxWidth) {
                y += lineHeight + lineSpace;
                x = 0f;
            }
            float left = minOffset + x;
            float centerY = y + lineHeight / 2f;
            if (withForm) {
                float size = dp(set.getFormSize());
                paint.setColor(set.getColor());
                if (set instanceof ILineDataSet) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(set.getFormLineWidth()));
                    paint.setPathEffect(set.getFormLineDashEffect());
                    canvas.drawLine(left, centerY, left + size, centerY, paint);
                    paint.setPathEffect(null);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(left, centerY - size / 2f, left + size, centerY + size / 2f, paint);
                }
                left += size + dp(5f);
            }
            String label = set.getLabel() == null ? "" : set.getLabel();
            textPaint.setColor(legend.getTextColor());
            canvas.drawText(label, left, y - textPaint.ascent(), textPaint);
            x += widths[i] + dp(6f);
        }
        return height;
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null || description.getText().isEmpty()) {
            return;
        }
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(description.getTextColor());
        textPaint.setTextSize(dp(description.getTextSize()));
        canvas.drawText(description.getText(), getWidth() - dp(5f), getHeight() - dp(5f), textPaint);
    }

    // ---- touch ----

    private Entry highlightedEntry() {
        if (highlight == null || highlight.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        IDataSet<? extends Entry> set = data.getDataSetByIndex(highlight.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                return e;
            }
        }
        return null;
    }

    /** The entry nearest to the touch, first by x then by y, or null outside the plot. */
    private Highlight nearest(float touchX, float touchY) {
        if (!content.contains(touchX, touchY)) {
            return null;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float dx = Math.abs(px(e.getX()) - touchX);
                float dy = Math.abs(py(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best == null ? null : new Highlight(best.getX(), best.getY(), bestSet);
    }

    private static boolean same(Highlight a, Highlight b) {
        return a != null && b != null && a.getX() == b.getX() && a.getY() == b.getY()
                && a.getDataSetIndex() == b.getDataSetIndex();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getEntryCount() <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downHighlight = highlight;
                downX = event.getX();
                downY = event.getY();
                moved = false;
                highlight = nearest(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    moved = true;
                }
                if (moved) {
                    highlight = nearest(event.getX(), event.getY());
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && same(downHighlight, highlight)) {
                    highlight = null;
                    invalidate();
                }
                performClick();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
