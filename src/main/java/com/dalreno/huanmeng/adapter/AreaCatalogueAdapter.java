/*
 * Lists catalogue entries by name, styling the last entry grey with no arrow and every earlier
 * entry blue with an arrow. Only taps on earlier entries reach the listener registered through
 * onClickListener, which receives the view and the position bound at that time.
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
import com.dalreno.huanmeng.model.CatalogueBean;

import java.util.List;

public class AreaCatalogueAdapter extends RecyclerView.Adapter<AreaCatalogueAdapter.AreaCatalogueHolder> {

    private Context context;
    private List<CatalogueBean> listData;

    public List<CatalogueBean> getMyResults() {
        return listData;
    }

    public AreaCatalogueAdapter(Context context, List<CatalogueBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public AreaCatalogueHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_catalogue, parent, false);
        return new AreaCatalogueHolder(view);
    }

    @Override
    public void onBindViewHolder(final AreaCatalogueHolder holder, final int position) {

        CatalogueBean catalogueBean = listData.get(position);
        holder.name.setText(catalogueBean.getName());
        // A single-entry list makes that entry the last one, so it is drawn grey and ignores taps.
        if (position == listData.size() - 1) {
            holder.next.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            holder.next.setVisibility(View.VISIBLE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_349BD7));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; e.g. with 3 entries, positions 0 and 1
                // are reported and position 2 is ignored.
                if (listData.size() - 1 > position) {
                    if (mListener != null)
                        mListener.onItemClick(v, position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    class AreaCatalogueHolder extends RecyclerView.ViewHolder {
        private ImageView next;
        private TextView name;

        public AreaCatalogueHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_TextView);
            next = itemView.findViewById(R.id.next_ImageView);
        }
    }

    /**
     * Null until onClickListener is called, and taps made before then are dropped.
     */
    private MyItemClickListener mListener;

    //Item监听
    public void onClickListener(MyItemClickListener listener) {
        this.mListener = listener;
    }

    public interface MyItemClickListener {

        void onItemClick(View v, int position);
    }

}
