/*
 * A chart marker whose text comes from a ParamHistoryBean list rather than from the entry. The
 * list is held by reference, so the chart's entries and this list must stay in step, one item per
 * x index.
 */
package com.dalreno.huanmeng.widget;

import android.content.Context;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Marker of the bar chart (StateBarChartDetailPresenter). The x of each bar is its index in the list
 * given here, so the touched bar shows that item's value and update date above the bar.
 */
public class MyMarkerView extends MarkerView {

    private TextView valueTextView;
    private TextView dateTextView;
    private List<ParamHistoryBean> historyBeanList;

    public MyMarkerView(Context context, int layoutResource, List<ParamHistoryBean> historyBeanList) {
        super(context, layoutResource);
        this.historyBeanList = historyBeanList;
        // The given layout must contain both ids; otherwise these fields are null and
        // refreshContent fails.
        valueTextView = findViewById(R.id.marker_value_TextView);
        dateTextView = findViewById(R.id.marker_date_TextView);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates, so x 2.0 reads item 2; an x outside the list throws
        // IndexOutOfBoundsException.
        ParamHistoryBean historyBean = historyBeanList.get((int) e.getX());
        valueTextView.setText(historyBean.getValue());
        dateTextView.setText(historyBean.getUpdateDate());
        // super runs after the texts are set, so the marker is measured and laid out with the new
        // content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // centred above the bar end or the point
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
