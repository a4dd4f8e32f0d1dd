/*
 * A RecyclerView whose rows are swipe rows, on their own or nested in other groups. On each down
 * it closes every open row except the one under the finger, so at most one menu stays open, then
 * leaves scrolling and interception to RecyclerView unchanged.
 */
package com.dalreno.huanmeng.widget.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Class: SwipeMenuRecyclerView
 * Description: 侧滑菜单列表。按下时关闭其他行已打开的菜单，同一时间只打开一行。
 * Rows are SwipeItemLayout, or hold one.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /**
     * Reused for every hit test, so no Rect is allocated per row per touch.
     */
    private final Rect rowRect = new Rect();

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View row = getChildAt(i);
                // getHitRect gives the row's bounds in this view's coordinates, the same space as
                // the event's x and y.
                row.getHitRect(rowRect);
                if (!rowRect.contains((int) e.getX(), (int) e.getY())) {
                    closeOpenMenus(row);
                }
            }
        }
        // Closing rows never consumes the down; RecyclerView's own decision is always returned.
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Searches depth-first for swipe rows, but does not look inside a swipe row itself, so nested
     * swipe rows are left alone.
     */
    private void closeOpenMenus(View view) {
        if (view instanceof SwipeItemLayout) {
            SwipeItemLayout swipeItemLayout = (SwipeItemLayout) view;
            if (swipeItemLayout.isOpen()) {
                swipeItemLayout.close();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                closeOpenMenus(group.getChildAt(i));
            }
        }
    }
}
