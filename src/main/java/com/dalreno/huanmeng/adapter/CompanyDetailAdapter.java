/*
 * Binds a list of factory parameters to rows that show an icon, a favorite icon, the name, the
 * current value and an optional unit, and opens a detail screen when a row is tapped. The
 * parameter type, 1 to 5, decides both how the value is drawn and which activity opens. Types 3
 * and 5 treat value as a comma list of labels indexed by lastValue, and only types 4 and 5 show
 * the modify icon. Favorite taps are not handled here; they go to the listener registered through
 * onClickListener and are dropped while none is set.
 */
package com.dalreno.huanmeng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.FactoryParamsBean;
import com.dalreno.huanmeng.ui.activity.StateBarChartDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateInputDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateSwitchDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateUnworkableDetailActivity;
import com.dalreno.huanmeng.utils.LoadImageUtils;

import java.util.List;

public class CompanyDetailAdapter extends RecyclerView.Adapter<CompanyDetailAdapter.CompanyDetailHolder> {

    private Context context;
    /**
     * Rows in display order. The adapter keeps the caller's list reference, so changes made by the
     * owner appear only after a notify call.
     */
    private List<FactoryParamsBean.FactoryparamsBean> listData;
    private String uploadTime;
    /**
     * Receives favorite-icon taps. It is null until onClickListener is called.
     */
    private MyItemClickListener mListener;

    public CompanyDetailAdapter(Context context, List<FactoryParamsBean.FactoryparamsBean> listData, String uploadTime) {
        this.context = context;
        this.listData = listData;
        this.uploadTime = uploadTime;
    }

    @Override
    public CompanyDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_company_detail_view, parent, false);

        return new CompanyDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(final CompanyDetailHolder holder, final int position) {

        // Captured as final so the click listeners below report this row's bean and bind-time
        // position.
        final FactoryParamsBean.FactoryparamsBean factoryparamsBean = listData.get(position);

        LoadImageUtils.loadImage(context, factoryparamsBean.getPic(), holder.label);

        // Visibility is set in both branches because holders are recycled; only the icon differs
        // with the favorite flag.
        if (factoryparamsBean.isFavorite()) {

            holder.collect.setVisibility(View.VISIBLE);
            holder.collect.setImageResource(R.mipmap.icon_detail_collected);
        } else {

            holder.collect.setVisibility(View.VISIBLE);
            holder.collect.setImageResource(R.mipmap.icon_detail_collect_1);
        }
        holder.name.setText(factoryparamsBean.getName());

        // Types 1, 2 and 4 show lastValue as plain text, while 3 and 5 map it to a label. For any
        // type outside 1 to 5, the modify icon and content keep whatever the recycled holder last
        // showed.
        switch (factoryparamsBean.getType()) {

            case 1:

                holder.modify.setVisibility(View.GONE);
                holder.content.setText(factoryparamsBean.getLastValue());
                break;

            case 2:

                holder.modify.setVisibility(View.GONE);
                holder.content.setText(factoryparamsBean.getLastValue());
                break;

            case 3:

                holder.modify.setVisibility(View.GONE);
                // Cleared first, so the row stays blank when value or lastValue is empty.
                holder.content.setText("");

                if (!TextUtils.isEmpty(factoryparamsBean.getValue())) {

                    // value holds comma-separated labels and lastValue holds the index of the
                    // current one. For example, value "Off,On" with lastValue "1" splits into two
                    // entries; 1 < 2, so the row shows "On". lastValue must parse as an integer,
                    // because Integer.valueOf throws NumberFormatException otherwise.
                    String[]  content = factoryparamsBean.getValue().split(",");

                    if (!TextUtils.isEmpty(factoryparamsBean.getLastValue())) {

                        // An index at or past the end of the label list shows empty text instead
                        // of reading outside the array.
                        if (Integer.valueOf(factoryparamsBean.getLastValue()) < content.length) {

                            for (int i = 0; i < content.length; i++) {

                                holder.content.setText(content[Integer.valueOf(factoryparamsBean.getLastValue())]);
                            }
                        } else {

                            holder.content.setText("");
                        }
                    }
                }
                break;

            case 4:

                holder.modify.setVisibility(View.VISIBLE);
                holder.content.setText(factoryparamsBean.getLastValue());
                break;

            case 5:

                holder.modify.setVisibility(View.VISIBLE);
                // Same label lookup as type 3; the only difference is the visible modify icon.
                holder.content.setText("");

                if (!TextUtils.isEmpty(factoryparamsBean.getValue())) {

                    String[]  content = factoryparamsBean.getValue().split(",");

                    if (!TextUtils.isEmpty(factoryparamsBean.getLastValue())) {

                        if (Integer.valueOf(factoryparamsBean.getLastValue()) < content.length) {

                            for (int i = 0; i < content.length; i++) {

                                holder.content.setText(content[Integer.valueOf(factoryparamsBean.getLastValue())]);
                            }
                        } else {

                            holder.content.setText("");
                        }
                    }
                }

                break;

        }

        // The unit view collapses when there is no unit, so the value is not followed by an empty
        // gap.
        if (!TextUtils.isEmpty(factoryparamsBean.getUnit())) {

            holder.unit.setVisibility(View.VISIBLE);
            holder.unit.setText(factoryparamsBean.getUnit());
        } else {

            holder.unit.setVisibility(View.GONE);
        }

        // Each tap opens the detail activity for the parameter's type and passes its id as the
        // "paramId" extra. A type outside 1 to 5 opens nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (factoryparamsBean.getType()) {

                    case 1:

                        context.startActivity(new Intent(context, StateLineChartDetailActivity.class).putExtra("paramId", factoryparamsBean.getId()));
                        break;

                    case 2:

                        context.startActivity(new Intent(context, StateBarChartDetailActivity.class).putExtra("paramId", factoryparamsBean.getId()));
                        break;

                    case 3:

                        context.startActivity(new Intent(context, StateUnworkableDetailActivity.class).putExtra("paramId", factoryparamsBean.getId()));
                        break;

                    case 4:

                        context.startActivity(new Intent(context, StateInputDetailActivity.class).putExtra("paramId", factoryparamsBean.getId()));
                        break;

                    case 5:

                        context.startActivity(new Intent(context, StateSwitchDetailActivity.class).putExtra("paramId", factoryparamsBean.getId()));
                        break;
                }
            }
        });

        // Passes 1 as the type argument, along with the id and the favorite flag as it was when
        // bound. Toggling the flag and refreshing the row are not done in this adapter.
        holder.collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.onItemClick(position, 1, factoryparamsBean.getId(), factoryparamsBean.isFavorite());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up the row's child views once per inflation so each bind reuses them.
     */
    class CompanyDetailHolder extends RecyclerView.ViewHolder {

        private ImageView label;
        private ImageView collect;
        private TextView name;
        private TextView content;
        private TextView unit;
        private ImageView modify;

        public CompanyDetailHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.label_ImageView);
            collect = itemView.findViewById(R.id.collect_ImageView);
            name = itemView.findViewById(R.id.name_TextView);
            content = itemView.findViewById(R.id.content_TextView);
            unit = itemView.findViewById(R.id.unit_TextView);
            modify = itemView.findViewById(R.id.modify_ImageView);
        }
    }

    /**
     * 定义一个点击事件的监听器
     */
    public interface MyItemClickListener {

        /**
         * position is the row index at bind time, type is an action code (this adapter always
         * sends 1 from the favorite icon), and isFavorite is the state before the tap.
         */
        void onItemClick(int position, Integer type, String id, boolean isFavorite);
    }

    /**
     * 设置点击事件
     *
     * @param mListener
     */
    public void onClickListener(MyItemClickListener mListener) {

        // Replaces any earlier listener; passing null stops favorite taps from being reported.
        this.mListener = mListener;
    }
}
