/*
 * Turns map parameters into one text line each. Type 7 shows only the name; every other type shows
 * the name, a full-width colon, the value and, when present, the unit.
 */
package com.dalreno.huanmeng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.FactoryMapListBean;

import java.util.List;

public class MapParamAdapter extends RecyclerView.Adapter<MapParamAdapter.MapParamHolder> {

    private Context context;
    private List<FactoryMapListBean.ParamsBean> listData;
    private String uploadTime;

    public MapParamAdapter(Context context, List<FactoryMapListBean.ParamsBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public MapParamHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_map_param_view, parent, false);

        return new MapParamHolder(view);
    }

    @Override
    public void onBindViewHolder(MapParamHolder holder, int position) {

        FactoryMapListBean.ParamsBean paramBean = listData.get(position);

        // For example, name "Temp", value "25" and unit "℃" give "Temp：25℃". The unit is appended
        // with no space, and an empty unit leaves just "Temp：25".
        if (paramBean.getType() == 7) {

            holder.nameTv.setText(paramBean.getName());
        } else {

            if (TextUtils.isEmpty(paramBean.getUnit())) {

                holder.nameTv.setText(paramBean.getName() + "：" + paramBean.getValue());

            } else {

                holder.nameTv.setText(paramBean.getName() + "：" + paramBean.getValue() + paramBean.getUnit());
            }
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class MapParamHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;
        private TextView valueTv;

        /**
         * Looks up the name and value views by id when the row is inflated.
         */
        public MapParamHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(itemView);

            nameTv = itemView.findViewById(R.id.name_tv);
            valueTv = itemView.findViewById(R.id.value_tv);
        }
    }
}
