/*
 * onScrolled overwrites one flag on every scroll step with the sign of dy, and
 * onScrollStateChanged reads that flag once the state turns idle. So only the direction of the
 * final step before stopping counts, not the drag as a whole. The last item must be completely
 * visible; a partly cut-off last row does not trigger loading.
 */
package com.dalreno.huanmeng.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when the list (with a LinearLayoutManager) stops scrolling at its last item
 * after the user scrolled down.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Whether the last scroll moved the list down (towards its end).
     */
    private boolean isSlidingUpward = false;

    public EndlessRecyclerOnScrollListener() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // makes every state change throw ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当不滑动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
            int itemCount = manager.getItemCount();
            // 判断是否滑动到了最后一个item，并且是向上滑动
            if (lastItemPosition == (itemCount - 1) && isSlidingUpward) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy > 0: the finger moved up and the list scrolled towards its end.
        isSlidingUpward = dy > 0;
    }

    /**
     * 加载更多
     */
    public abstract void onLoadMore();
}
