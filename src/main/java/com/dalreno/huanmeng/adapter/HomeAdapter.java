/*
 * Lists the user's favorite parameters from several factories, each row showing factory name,
 * update time, parameter name, value, unit and icon. Values are drawn, and the detail screen is
 * chosen, by parameter type 1 to 5. Rows sit in a SwipeItemLayout, and only users of type 0 can
 * swipe one open to reach the right menu. Tapping that menu reports the parameter id to the
 * ItemTouchListener. itemMove supports drag reordering: it moves the item, renumbers every
 * position and saves the new order through UserManager.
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
import com.dalreno.huanmeng.model.HomeFavoriteParamsBean;
import com.dalreno.huanmeng.model.HomeListBean;
import com.dalreno.huanmeng.ui.activity.StateBarChartDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateInputDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateSwitchDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateUnworkableDetailActivity;
import com.dalreno.huanmeng.utils.LoadImageUtils;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.swipe.ItemTouchListener;
import com.dalreno.huanmeng.widget.swipe.SwipeItemLayout;

import java.util.Collections;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {

    /**
     * Set to true by a long press and never reset in this adapter; the owner reads or clears it.
     */
    public boolean isEdit;
    private Context context;
    /**
     * When null, rows get no tap or right-menu listeners, because those are attached only if it is
     * set.
     */
    private ItemTouchListener mItemTouchListener;

    private List<HomeFavoriteParamsBean> listData;

    /**
     * Returns the list the adapter holds, not a copy; itemMove reorders this same list.
     */
    public List<HomeFavoriteParamsBean> getMyResults() {
        return listData;
    }

    public HomeAdapter(Context context, ItemTouchListener mItemTouchListener, List<HomeFavoriteParamsBean> listData) {
        this.context = context;
        this.mItemTouchListener = mItemTouchListener;
        this.listData = listData;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_view, parent, false);
        return new HomeHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeHolder holder, final int position) {

        final HomeFavoriteParamsBean homeFavoriteParamsBean = listData.get(position);

        holder.factoryName.setText(homeFavoriteParamsBean.getFactoryName());
        holder.lastTime.setText("更新时间：" + homeFavoriteParamsBean.getLastUpdateTime());
        holder.paramName.setText(homeFavoriteParamsBean.getName());

        // The modify icon is hidden with INVISIBLE rather than GONE, so it keeps its space and the
        // values stay aligned across rows.
        switch (homeFavoriteParamsBean.getType()) {
            case 1:

                holder.modifyImage.setVisibility(View.INVISIBLE);
                holder.value.setText(homeFavoriteParamsBean.getLastValue());
                break;

            case 2:

                holder.modifyImage.setVisibility(View.INVISIBLE);
                holder.value.setText(homeFavoriteParamsBean.getLastValue());

                break;

            case 3:
                holder.modifyImage.setVisibility(View.INVISIBLE);
                // Cleared first, so the row stays blank when value or lastValue is empty.
                holder.value.setText("");

                if (!TextUtils.isEmpty(homeFavoriteParamsBean.getValue())) {

                    // value holds comma-separated labels and lastValue holds an index into them.
                    // For example, value "Stopped,Running,Fault" with lastValue "2" gives three
                    // entries; 2 < 3, so the row shows "Fault". lastValue must parse as an
                    // integer, because Integer.valueOf throws NumberFormatException otherwise.
                    String[] spString = homeFavoriteParamsBean.getValue().split(",");

                    if (!TextUtils.isEmpty(homeFavoriteParamsBean.getLastValue())) {
                        // An index at or past the end of the label list shows empty text instead
                        // of reading outside the array.
                        if ((Integer.valueOf(homeFavoriteParamsBean.getLastValue())) < spString.length) {

                            for (int i = 0; i < spString.length; i++) {

                                holder.value.setText(spString[Integer.valueOf(homeFavoriteParamsBean.getLastValue())]);
                            }
                        } else {

                            holder.value.setText("");
                        }
                    }
                }

                break;

            case 4:

                holder.modifyImage.setVisibility(View.VISIBLE);

                holder.value.setText(homeFavoriteParamsBean.getLastValue());
                break;

            case 5:

                holder.modifyImage.setVisibility(View.VISIBLE);
                // Same label lookup as type 3, but with the modify icon visible.
                holder.value.setText("");
                if (!TextUtils.isEmpty(homeFavoriteParamsBean.getValue())) {

                    String[] spString = homeFavoriteParamsBean.getValue().split(",");

                    if (!TextUtils.isEmpty(homeFavoriteParamsBean.getLastValue())) {
                        if ((Integer.valueOf(homeFavoriteParamsBean.getLastValue())) < spString.length) {

                            for (int i = 0; i < spString.length; i++) {
                                holder.value.setText(spString[Integer.valueOf(homeFavoriteParamsBean.getLastValue())]);
                            }
                        } else {

                            holder.value.setText("");
                        }
                    }
                }

                break;
        }

        LoadImageUtils.loadImage(context, homeFavoriteParamsBean.getPic(), holder.labelImage);

        if (!TextUtils.isEmpty(homeFavoriteParamsBean.getUnit())) {

            holder.unit.setVisibility(View.VISIBLE);
            holder.unit.setText(homeFavoriteParamsBean.getUnit());
        } else {

            holder.unit.setVisibility(View.GONE);
        }

        //只有类型为 0 的用户可以左滑
        if (UserManager.getIns().getUser().getType() == 0) {
            holder.mSwipeItemLayout.setSwipeEnable(true);
        } else {
            holder.mSwipeItemLayout.setSwipeEnable(false);
        }

        // Returning true consumes the long press so no click follows. notifyDataSetChanged then
        // rebinds every row after isEdit is set.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                isEdit = true;

                notifyDataSetChanged();

                return true;
            }
        });

        // The right-menu handler below calls mItemTouchListener without its own null check, so all
        // these listeners are attached only inside this guard.
        if (mItemTouchListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the detail activity for the parameter's type and passes its id as the
                    // "paramId" extra; a type outside 1 to 5 opens nothing.
                    switch (homeFavoriteParamsBean.getType()) {

                        case 1:

                            context.startActivity(new Intent(context, StateLineChartDetailActivity.class).putExtra("paramId", homeFavoriteParamsBean.getId()));
                            break;

                        case 2:

                            context.startActivity(new Intent(context, StateBarChartDetailActivity.class).putExtra("paramId", homeFavoriteParamsBean.getId()));
                            break;

                        case 3:

                            context.startActivity(new Intent(context, StateUnworkableDetailActivity.class).putExtra("paramId", homeFavoriteParamsBean.getId()));
                            break;

                        case 4:

                            context.startActivity(new Intent(context, StateInputDetailActivity.class).putExtra("paramId", homeFavoriteParamsBean.getId()));
                            break;

                        case 5:

                            context.startActivity(new Intent(context, StateSwitchDetailActivity.class).putExtra("paramId", homeFavoriteParamsBean.getId()));
                            break;
                    }
                }
            });

            // The menu listener is attached only when the layout actually contains right_menu.
            if (holder.mRightMenu != null)
                holder.mRightMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The id is reported before the swipe closes; this adapter does not remove
                        // the row itself.
                        mItemTouchListener.onRightMenuClick(homeFavoriteParamsBean.getId());
                        holder.mSwipeItemLayout.close();
                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * Caches the row's views, including the swipe container and its right menu.
     */
    public class HomeHolder extends RecyclerView.ViewHolder {

        private ImageView modifyImage;

        private TextView factoryName;
        private TextView lastTime;
        private TextView paramName;
        private TextView value;
        private TextView unit;

        private ImageView labelImage;
        private TextView mRightMenu;

        private SwipeItemLayout mSwipeItemLayout;

        public HomeHolder(View itemView) {
            super(itemView);

            modifyImage = itemView.findViewById(R.id.modify_ImageView);

            mSwipeItemLayout = itemView.findViewById(R.id.swipe_layout);
            mRightMenu = itemView.findViewById(R.id.right_menu);
            factoryName = itemView.findViewById(R.id.name_TextView);
            lastTime = itemView.findViewById(R.id.last_time_tv);
            paramName = itemView.findViewById(R.id.param_name_tv);
            value = itemView.findViewById(R.id.value_tv);
            unit = itemView.findViewById(R.id.unit_tv);
            labelImage = itemView.findViewById(R.id.label_ImageView);
        }
    }

    /**
     * Moves the item at fromPosition to toPosition through adjacent swaps, so each item in between
     * shifts one step toward fromPosition. For example, [A,B,C] with 0 to 2 becomes [B,A,C] and
     * then [B,C,A]. Both indices must be valid for the list.
     */
    public void itemMove(int fromPosition, int toPosition) {

        if (fromPosition < toPosition) {

            for (int i = fromPosition; i < toPosition; i++) {

                Collections.swap(listData, i, i + 1);

                listData.get(fromPosition).setPosition(toPosition);
            }
        } else {

            for (int j = fromPosition; j > toPosition; j--) {

                Collections.swap(listData, j, j - 1);

                listData.get(fromPosition).setPosition(toPosition);
            }
        }

        // Renumbers every item to its index so each stored position matches the list order after
        // the move; this overrides any position set inside the loops above.
        for (int i = 0; i < listData.size(); i++) {

            listData.get(i).setPosition(i);
        }

        // Saves the whole reordered list on every call, wrapped in a HomeListBean.
        UserManager.getIns().saveHomeListBean(new HomeListBean(listData));

        // The list has already been reordered at this point, so only the moved row needs to be
        // announced.
        notifyItemMoved(fromPosition, toPosition);
    }
}
