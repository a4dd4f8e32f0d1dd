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

/**
 * History rows (value and time) of the input screen (type 0, params/listHistory) and of the switch
 * screen (type 1, params/listHistoryCMD), followed by one load-more footer row.
 */
public class StateSwitchDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private Context context;
    private List<ParamHistoryBean> listData;
    /**
     * 0 input history, 1 switch command history.
     */
    private int type;
    /**
     * Starts as LOADING_COMPLETE, so the footer is blank until setLoadState says otherwise.
     */
    private int loadState = 2;
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    public StateSwitchDetailAdapter(Context context, List<ParamHistoryBean> listData, int type) {
        this.context = context;
        this.listData = listData;
        this.type = type;
    }

    public List<ParamHistoryBean> getMyResults() {
        return listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_state_history_view, parent, false);
            return new HistoryHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_refresh_footer, parent, false);
            return new FootViewHolder(footView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryHolder) {
            ParamHistoryBean paramHistoryBean = listData.get(position);
            String value = paramHistoryBean.getValue();
            // A switch command is sent as 1 (on) or 0 (off); other values are shown as they come.
            if (type == 1) {
                if ("1".equals(value)) {
                    value = "开";
                } else if ("0".equals(value)) {
                    value = "关";
                }
            }
            ((HistoryHolder) holder).value.setText(value);
            ((HistoryHolder) holder).time.setText(paramHistoryBean.getUpdateDate());
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            switch (loadState) {
                case LOADING: // 正在加载
                    footViewHolder.pbLoading.setVisibility(View.VISIBLE);
                    footViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    footViewHolder.llEnd.setVisibility(View.GONE);
                    break;
                case LOADING_COMPLETE: // 加载完成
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
        // The extra 1 is the footer.
        return listData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {              //最后一个item设置为footView
            return TYPE_FOOTER;
        } else                                              //其他的为普通view
            return TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER
                            ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    class HistoryHolder extends RecyclerView.ViewHolder {

        private TextView time, value;

        public HistoryHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time_TextView);
            value = (TextView) itemView.findViewById(R.id.value_TextView);
        }
    }

    /**
     * 设置上拉加载状态
     *
     * @param loadState 1.正在加载 2.加载完成 3.加载到底
     */
    public void setLoadState(int loadState) {
        // Only stores the state; callers notify the adapter afterwards.
        this.loadState = loadState;
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoading;
        TextView tvLoading;
        LinearLayout llEnd;

        FootViewHolder(View footView) {
            super(footView);
            pbLoading = (ProgressBar) footView.findViewById(R.id.pb_loading);
            tvLoading = (TextView) footView.findViewById(R.id.tv_loading);
            llEnd = (LinearLayout) footView.findViewById(R.id.ll_end);
        }
    }
}
