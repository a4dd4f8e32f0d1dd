/*
 * Wraps an Android PopupWindow whose settings are gathered by the nested Builder, and whose
 * builder() passes itself to the constructor. The constructor inflates the content layout and
 * creates the PopupWindow from the Builder's size, focus, outside-touch and animation values. It
 * dims the owning activity's window to alpha 0.7 right away, at build time rather than at show
 * time, and a dismiss listener sets the alpha back to 1. The show methods return this so a call
 * can be chained after builder(), and dismiss(), the back key and outside touches (when enabled)
 * all end in the same dismiss listener.
 */
package com.dalreno.huanmeng.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class GeneralPopupwindow {
    /**
     * Inflated once per popup; getItemView and getView both read from this same view tree.
     */
    private View contentView;
    private PopupWindow mPopupwindow;
    /**
     * The context and activity of the Builder that made this popup.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * Builder values that were never set keep Java defaults: width and height 0, focusable and
     * outside-touchable false, animation style 0.
     */
    public GeneralPopupwindow(Builder builder) {
        mContext = builder.context;
        mActivity = builder.activity;
        // Inflating with a null parent drops the root's layout_width and layout_height, so the
        // popup size comes only from builder.width and builder.height.
        contentView = LayoutInflater.from(mContext).inflate(builder.contentViewId, null);
        //int width, int height, boolean focusable
        mPopupwindow = new PopupWindow(contentView, builder.width, builder.height, builder.fouse);
        mPopupwindow.setOutsideTouchable(builder.outsideCancel);
        mPopupwindow.setAnimationStyle(builder.animstyle);
        // A background drawable is set, even a transparent one, because PopupWindow on older
        // platform versions needs one before outside touches and the back key can dismiss it.
        mPopupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        //设置背景灰色
        final WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mActivity.getWindow().setAttributes(lp);



        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        mPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The attributes are fetched again so that any other changes made to the window
                // since construction are kept, and only alpha is reset.
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1f;
                mActivity.getWindow().setAttributes(lp);
            }
        });

        // Back key presses reach this listener only while the popup's window has key focus, which
        // depends on the focusable flag passed to the PopupWindow above.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
                    dismiss(); //后退关闭窗口
                    // Returning true consumes the back press, so the activity does not also handle
                    // it.
                    return true;
                }
                return false;
            }
        });

    }

    public void dismiss() {
        if (mPopupwindow != null) {
            mPopupwindow.dismiss();
        }
    }

    /**
     * The constructor always sets mPopupwindow, so null comes back in practice only when resId is
     * not in the content layout.
     */
    public View getItemView(int resId) {
        if (mPopupwindow != null)
            return contentView.findViewById(resId);
        return null;
    }

    public View getView() {
        if (mPopupwindow != null)
            return contentView;
        return null;
    }

    /**
     * Each call inflates a new, separate view from resParent and uses it as the parent; that view
     * is never added to the screen by this method.
     */
    public GeneralPopupwindow showAtLocation(int resParent, int gravity, int x, int y) {
        if (mPopupwindow != null) {
            View parent = LayoutInflater.from(mContext).inflate(resParent, null);
            mPopupwindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public GeneralPopupwindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupwindow != null) {
            mPopupwindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * The anchor is likewise a newly inflated view; x and y are offsets from it and gravity aligns
     * the popup against it.
     */
    public GeneralPopupwindow showAsLaction(int resView, int x, int y, int gravity) {
        if (mPopupwindow != null) {
            View anchor = LayoutInflater.from(mContext).inflate(resView, null);
            mPopupwindow.showAsDropDown(anchor, x, y, gravity);
        }
        return this;
    }

    public GeneralPopupwindow showAsLaction(View anchor, int x, int y, int gravity) {
        if (mPopupwindow != null) {
            mPopupwindow.showAsDropDown(anchor, x, y, gravity);
        }
        return this;
    }

    /**
     * Shows the popup directly below the anchor with no offset.
     */
    public GeneralPopupwindow showAsLaction(View anchor) {
        if (mPopupwindow != null) {
            mPopupwindow.showAsDropDown(anchor);
        }
        return this;
    }

    /**
     * The result of getItemView is used without a check, so an id missing from the layout throws
     * NullPointerException here.
     */
    public void setOnFocusListener(int item, View.OnFocusChangeListener listener) {
        getItemView(item).setOnFocusChangeListener(listener);
    }

    public static class Builder {
        private int width;
        private int height;
        private boolean outsideCancel;
        private int animstyle;
        private int contentViewId;
        private boolean fouse;
        private Context context;
        private Activity activity;

        /**
         * Keeps the context and activity for the popup this Builder makes.
         */
        public Builder(Context context, Activity activity) {
            this.context = context;
            this.activity = activity;
        }

        public Builder setContentViewId(int contentView) {
            contentViewId = contentView;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFouse(boolean fouse) {
            this.fouse = fouse;
            return this;
        }

        public Builder setOutSideCancel(boolean outsideCancel) {
            this.outsideCancel = outsideCancel;
            return this;
        }

        public Builder setAnimationStyle(int style) {
            this.animstyle = style;
            return this;
        }


        /**
         * Each call builds a new popup, and so dims the activity again.
         */
        public GeneralPopupwindow builder() {
            return new GeneralPopupwindow(this);
        }

    }
}
