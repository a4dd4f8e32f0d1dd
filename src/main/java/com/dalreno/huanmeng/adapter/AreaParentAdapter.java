/*
 * Lists area records by name with an icon picked from the record type, and reports each row tap to
 * the listener registered through onClickListener. The callback gets the view, the bound position,
 * the fixed type value 1 and the record itself.
 */
package com.dalreno.huanmeng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.AreaListBean;

import java.util.List;

public class AreaParentAdapter extends RecyclerView.Adapter<AreaParentAdapter.AreaParentHolder> {

    private Context context;
    private List<AreaListBean> listData;
    public AreaParentAdapter(Context context, List<AreaListBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public AreaParentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_parent_view, parent, false);
        return new AreaParentHolder(view);
    }

    @Override
    public void onBindViewHolder(final AreaParentHolder holder,final int position) {

        final AreaListBean areaListBean = listData.get(position);
        holder.name.setText(areaListBean.getName());
        // Types other than 0 and 1 leave the icon untouched, so a recycled row keeps whatever icon
        // it showed before.
        if (areaListBean.getType()==0) {
            holder.logoIv.setImageResource(R.mipmap.icon_area_floor);
        } else if (areaListBean.getType()==1) {
            holder.logoIv.setImageResource(R.mipmap.icon_area_logo);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type argument is always 1 from this adapter, whatever the record's own type;
                // nothing is reported while no listener is set.
                if (mListener != null)
                    mListener.onItemClick(v, position, 1, areaListBean);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    class AreaParentHolder extends RecyclerView.ViewHolder {
        private ImageView next, logoIv;
        private TextView name;

        public AreaParentHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_TextView);
            logoIv = itemView.findViewById(R.id.logo_iv);
            next = itemView.findViewById(R.id.next_ImageView);
        }
    }

    private MyItemClickListener mListener;

    //Item监听
    public void onClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    public interface MyItemClickListener {

        void onItemClick(View v, int position, int type, AreaListBean areaListBean);
    }

}
