/*
 * Adds no behaviour of its own: every row and the footer are created and bound by
 * BarChartFormAdapter from the list passed to the constructor.
 */
package com.dalreno.huanmeng.adapter;

import android.content.Context;

import com.dalreno.huanmeng.model.ParamHistoryBean;

import java.util.List;

/**
 * History rows (time and value) of the abnormal-state screen (params/listHistoryValue), followed by
 * one load-more footer row, as in the table of the chart screens.
 */
public class StateUnworkableDetailAdapter extends BarChartFormAdapter {

    public StateUnworkableDetailAdapter(Context context, List<ParamHistoryBean> listData) {
        super(context, listData);
    }
}
