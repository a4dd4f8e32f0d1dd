/*
 * Adds nothing to MyMarkerView, so the same layout ids, index-by-x lookup and offset apply; the
 * line entries' x values must be list indexes too.
 */
package com.dalreno.huanmeng.widget;

import android.content.Context;

import com.dalreno.huanmeng.model.ParamHistoryBean;

import java.util.List;

/**
 * Marker of the line chart (StateLineChartDetailPresenter): the touched point shows that item's value
 * and update date above the point, as MyMarkerView does for a bar.
 */
public class LineMarkerView extends MyMarkerView {

    public LineMarkerView(Context context, int layoutResource, List<ParamHistoryBean> list) {
        super(context, layoutResource, list);
    }
}
