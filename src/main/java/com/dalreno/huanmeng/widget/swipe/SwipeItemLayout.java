/*
 * Lays out a row's content with menu views to its right, and reveals the menu by scrolling the
 * whole group sideways, so getScrollX() is the open width, from 0 (closed) to the summed menu
 * width. Touch handling is split. onInterceptTouchEvent claims a gesture once it becomes a
 * horizontal drag, or when it starts on the content of an open row. onTouchEvent then drags,
 * settles or closes, and passes events that are not part of a drag to View's own handling so
 * clicks and long presses still fire. Settling is an OverScroller run started by smoothScrollTo
 * and stepped in computeScroll; the gesture fields are reset on every down and cleared by
 * endGesture on up or cancel.
 */
package com.dalreno.huanmeng.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Class: SwipeItemLayout
 * Description: 左滑显示菜单的列表行。
 * <p>
 * The first child is the row content and fills the width; the other children are the right menu
 * (e.g. a "删除" TextView), laid out one after another to the right of the content, each as wide as
 * its layout_width asks (wrap_content is fine) and as high as the content. Dragging left scrolls
 * the content away and reveals the menu; on release the row opens when dragged past half of the
 * menu width or flung left, and closes otherwise. A tap on the content of an open row closes it.
 * Taps and long presses on the row itself still reach its click listeners when it is not dragged.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Milliseconds for every settle, open or close, whatever the distance left to travel.
     */
    private static final int SCROLL_DURATION = 250;

    private boolean swipeEnable = true;

    /**
     * Sideways travel in pixels a finger must exceed before a move counts as a drag; it is
     * density-scaled by ViewConfiguration.
     */
    private final int touchSlop;
    private final int minFlingVelocity;
    private final OverScroller scroller;
    /**
     * Obtained on the first event onTouchEvent sees and recycled by endGesture, so it lives for
     * one gesture at most.
     */
    private VelocityTracker velocityTracker;

    /**
     * Where the current gesture went down; isHorizontalDrag measures total travel from this point.
     */
    private float downX;
    private float downY;
    /**
     * X of the previous drag step, so each move scrolls by its own delta rather than by the
     * distance from the down.
     */
    private float lastX;
    private boolean dragging;
    /** the gesture started on the content of an open row: it only closes the row */
    private boolean closeOnUp;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        scroller = new OverScroller(context);
    }

    /**
     * Turning swipe off aborts any running settle first, so computeScroll cannot move the row
     * again, then snaps it shut without animation.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    /**
     * 关闭菜单（滑动回去）
     */
    public void close() {
        smoothScrollTo(0);
    }

    /**
     * Any scroll at all counts as open, so a row that is mid-drag or mid-settle is open too;
     * SwipeMenuRecyclerView relies on this to close stray rows.
     */
    boolean isOpen() {
        return getScrollX() > 0;
    }

    /**
     * The largest scroll the row allows, valid only after a measure pass; for example, menus
     * measured at 80 and 120 give 200, and a GONE menu adds nothing.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    /**
     * Measures the content twice. The first pass uses the parent's specs to size the row; the
     * second uses EXACTLY the inner size so the content always fills the row, even when it asked
     * for less.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        // Padding is added before resolveSize, so under an EXACTLY spec the row keeps the parent's
        // size and the content shrinks to fit inside the padding.
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        // Every menu is forced to the content's inner height, whatever its own layout_height says.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // Fixed widths are used exactly, MATCH_PARENT becomes the full inner width, and
            // WRAP_CONTENT may take up to the inner width; for example, a 100px menu in a 360px
            // row gets EXACTLY 100.
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(innerWidth, lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
    }

    /**
     * Places the children side by side, starting at the left padding. The content covers the
     * visible width and the menus sit past the right edge, where only scrolling brings them into
     * view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // keep the scroll inside the (possibly new) menu width
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * Only decides whether to take the gesture from the children; drag and settle work is left to
     * onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // the content is the part left of the visible menu
                closeOnUp = isOpen() && ev.getX() < getWidth() - getScrollX();
                // Event x is in view coordinates, without the scroll. With width 360 and scroll
                // 120, x below 240 is on the content, so the down is claimed and the content's
                // children never see the tap.
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                // From here the children get a cancel and later moves go to onTouchEvent; this
                // interception is the only way a drag starts when a child took the down.
                if (isHorizontalDrag(ev)) {
                    startDrag(ev);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Gets the down itself when no child consumed it or when intercepting it, and otherwise gets
     * the moves after interception. That is why it resets the same state as onInterceptTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        // The tracker is created here, so it records only the events this method receives.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                closeOnUp = isOpen() && ev.getX() < getWidth() - getScrollX();
                // Forwarding the down lets View start its pressed state and long-press timer; a
                // down that only closes the row skips this, so it can never click.
                if (!closeOnUp) {
                    super.onTouchEvent(ev);
                }
                // Returning true for the down keeps the rest of the gesture coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // ViewGroup stops calling onInterceptTouchEvent once the group itself is the touch
                // target, so a drag must also be detected here.
                if (!dragging && isHorizontalDrag(ev)) {
                    startDrag(ev);
                }
                if (dragging) {
                    // Moving left scrolls further open: with scroll 50, lastX 300 and x 280, the
                    // target is 70, then clamped to 0 through the menu width.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                    lastX = ev.getX();
                } else if (!closeOnUp) {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Units of 1000 give pixels per second, the unit minFlingVelocity is in.
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = velocityTracker.getXVelocity();
                    // Negative velocity means the finger moved left, so a fast left fling opens
                    // fully no matter how far it was dragged.
                    if (velocityX < -minFlingVelocity) {
                        smoothScrollTo(getMenuWidth());
                    } else if (velocityX > minFlingVelocity) {
                        smoothScrollTo(0);
                    } else {
                        // A slow release settles by position: with a 160px menu, scroll 90 opens
                        // and scroll 80 closes, since the test is strictly greater than 80.
                        smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                    }
                } else if (closeOnUp) {
                    close();
                } else {
                    // An undragged up on a closed row reaches View, which performs the click if
                    // the press is still active.
                    super.onTouchEvent(ev);
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancel carries no fling, so only the position decides.
                    smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                } else if (!closeOnUp) {
                    super.onTouchEvent(ev);
                }
                endGesture();
                return true;
        }
        // Other actions, such as extra pointers, fall through to View untouched.
        return super.onTouchEvent(ev);
    }

    /**
     * The sign of dx is ignored, so dragging right on an open row also starts a drag, and that
     * drag closes it. For example, dx -20, dy 5 and slop 16 gives true.
     */
    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        return Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        // Restarting lastX here keeps the first scroll step from jumping by the slop already
        // travelled.
        lastX = ev.getX();
        if (getParent() != null) {
            // Stops the RecyclerView above from taking the gesture for vertical scrolling while
            // the row is dragged.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // the row is being dragged, not tapped: drop the pressed state and a pending long press
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // A copied cancel sent through View's handler clears the press and the long-press timer
        // without ending the gesture.
        super.onTouchEvent(cancel);
        cancel.recycle();
        setPressed(false);
    }

    /**
     * Ends the gesture after up or cancel; the next down sets every field again.
     */
    private void endGesture() {
        dragging = false;
        closeOnUp = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Animates from the current scroll over a fixed time: from 70 to 0 is dx -70 over 250 ms,
     * started even when already there.
     */
    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SCROLL_DURATION);
        // The invalidate leads to a draw, and drawing calls computeScroll, which advances the
        // animation.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and asks for another frame, until the
        // animation finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
