/*
 * Reuses the chart screens' history table binding unchanged. For switch command history only, it
 * then replaces the raw value text with an on or off label, after the base class has bound the
 * row.
 */
package com.dalreno.huanmeng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.ParamHistoryBean;

import java.util.List;

/**
 * History rows (time and value) of the input screen (type 0, params/listHistory) and of the switch
 * screen (type 1, params/listHistoryCMD), followed by one load-more footer row, as in the table of
 * the chart screens.
 */
public class StateSwitchDetailAdapter extends BarChartFormAdapter {

    /**
     * 0 input history, 1 switch command history.
     */
    private int type;

    /**
     * Any type other than 1 leaves every row exactly as the base class binds it.
     */
    public StateSwitchDetailAdapter(Context context, List<ParamHistoryBean> listData, int type) {
        super(context, listData);
        this.type = type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base binding runs first, so the label written below overrides the raw value it set.
        // The position check skips the footer row, which lies past the last result.
        super.onBindViewHolder(holder, position);
        // A switch command is sent as 1 (on) or 0 (off); other values are shown as they come.
        if (type == 1 && position < getMyResults().size()) {
            String value = getMyResults().get(position).getValue();
            TextView valueTextView = holder.itemView.findViewById(R.id.value_TextView);
            if ("1".equals(value)) {
                valueTextView.setText("开");
            } else if ("0".equals(value)) {
                valueTextView.setText("关");
            }
        }
    }
}
