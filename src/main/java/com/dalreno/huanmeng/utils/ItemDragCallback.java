/*
 * Lets an ItemTouchHelper drag HomeAdapter items in all four directions, but only while the
 * adapter's isEdit flag is set; swiping is never enabled. Each step of a drag is forwarded to
 * HomeAdapter.itemMove. A listener set through onDragCallListener hears when a drag starts and
 * when the dragged view is released.
 */
package com.dalreno.huanmeng.utils;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dalreno.huanmeng.adapter.HomeAdapter;

public class ItemDragCallback extends ItemTouchHelper.Callback {

    private HomeAdapter mAdapter;
    private boolean mEdit;
    private ItemDragCallbackListener mListener;

    public ItemDragCallback(HomeAdapter adapter) {

        this.mAdapter = adapter;

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // isEdit is read from the RecyclerView's current adapter on every query, so toggling edit
        // mode takes effect on the next touch without rebuilding this callback. Returning 0 blocks
        // both dragging and swiping.
        HomeAdapter adapter = ((HomeAdapter) recyclerView.getAdapter());
        mEdit = adapter.isEdit;
        if (!mEdit) {
            return 0x00000000;
        }


        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;

        int index = viewHolder.getLayoutPosition();

        return makeMovementFlags(dragFlags, swipeFlags);//设置效果是只能拖动
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder,
                          RecyclerView.ViewHolder targetViewHolder) {

        // Adapter positions are what itemMove receives. Returning true tells ItemTouchHelper the
        // move happened, so it keeps tracking the item at its new slot.
        int fromPosition = srcViewHolder.getAdapterPosition();
        int toPosition = targetViewHolder.getAdapterPosition();
        int index = srcViewHolder.getLayoutPosition();

        mAdapter.itemMove(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag notifies the listener. The release is reported through
        // clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (mListener != null) {
                mListener.onSelectedChanged();
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        if ((dX == 0 || dY == 0) && !isCurrentlyActive) {
            return;
        }
        HomeAdapter adapter = ((HomeAdapter) recyclerView.getAdapter());
        mEdit = adapter.isEdit;


    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        HomeAdapter.HomeHolder holder = (HomeAdapter.HomeHolder) viewHolder;
        if (mListener != null) {
            mListener.clearView();
        }
    }


    /**
     * Only one listener is kept: a later call replaces the earlier one, and passing null stops
     * notifications.
     */
    public void onDragCallListener(ItemDragCallbackListener listener) {

        this.mListener = listener;
    }

    public interface ItemDragCallbackListener {
        void onSelectedChanged();

        void clearView();
    }
}
