/*
 * Shows parameter history rows of value and update time, followed by one extra footer row that
 * reflects a paging state. The footer always sits at the last position, so the item count is the
 * data size plus one. Callers change the footer through setLoadState, which rebinds every row; in
 * a grid the footer spans the full width.
 */
package com.dalreno.huanmeng.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.ParamHistoryBean;

import java.util.List;

public class BarChartFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private Context context;
    private List<ParamHistoryBean> listData;
    /**
     * Starts as LOADING_COMPLETE, so the footer shows an invisible spinner and text until a caller
     * changes the state.
     */
    private int loadState = 2;
    /**
     * Public so callers can pass these codes to setLoadState.
     */
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    public BarChartFormAdapter(Context context, List<ParamHistoryBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    public List<ParamHistoryBean> getMyResults() {
        return listData;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bar_chart_form_view, parent, false);
            return new FormHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(footView);
        }
        // Not reached from getItemViewType, which only returns the two types above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FormHolder) {
            // Safe to index here because the footer position, equal to listData.size(), never
            // binds a FormHolder.
            ParamHistoryBean paramHistoryBean = listData.get(position);
            ((FormHolder) holder).value.setText(paramHistoryBean.getValue());
            ((FormHolder) holder).time.setText(paramHistoryBean.getUpdateDate());
        } else if (holder instanceof FootViewHolder) {
            final FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (loadState) {
                case LOADING: // 正在加载
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE: // 加载完成
                    // INVISIBLE keeps the spinner and text taking up space, whereas the end state
                    // uses GONE for them and shows the end layout instead.
                    footViewHolder.pbLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.INVISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_END: // 加载到底
                    footViewHolder.pbLoading.setVisibility(View.GONE);
                    footViewHolder.tvLoading.setVisibility(View.GONE);
                    footViewHolder.llEnd.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still gives a count of 1, so only the footer shows.
        return listData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 records the count is 6, so position 5 is the footer and positions 0 to 4 are
        // items.
        if (position + 1 == getItemCount()) {              //最后一个item设置为footView
            return TYPE_FOOTER;
        } else                                              //其他的为普通view
            return TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Runs when the adapter is attached, so a GridLayoutManager set on the RecyclerView
        // afterwards does not get this span lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes all spans so it fills its own full-width row, while each
                    // item takes one span.
                    return getItemViewType(position) == TYPE_FOOTER
                            ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }


    class FormHolder extends RecyclerView.ViewHolder {

        private TextView time, value;

        public FormHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time_TextView);
            value = itemView.findViewById(R.id.value_TextView);
        }
    }

    /**
     * 设置上拉加载状态
     *
     * @param loadState 1.正在加载 2.加载完成 3.加载到底
     */
    public void setLoadState(int loadState) {
        // Stores the new code and rebinds all rows rather than only the footer; codes outside 1 to
        // 3 leave the footer views as they were.
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Holds the spinner, loading text and end layout that the load state switches between.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View footView) {
            super(footView);
            pbLoading = footView.findViewById(R.id.pb_loading);
            tvLoading = footView.findViewById(R.id.tv_loading);
            llEnd = footView.findViewById(R.id.ll_end);
        }
    }
}
