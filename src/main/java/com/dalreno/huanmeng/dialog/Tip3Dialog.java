/*
 * Shows a full-screen prompt with a title and cancel and confirm buttons, inflated from its own
 * layout the first time onCreate runs. The four constructors accept the title, sure and cancel
 * texts cumulatively, and any not given stays null. Setup sizes the window to the whole screen and
 * binds the views. It then stops outside touches from cancelling and overwrites only those texts
 * that are non-empty. A tap on cancel or sure dismisses the dialog and then tells the optional
 * listener which one was pressed: 0 for cancel, 1 for sure.
 */
package com.dalreno.huanmeng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalreno.huanmeng.R;

/**
 * 全屏的弹窗提醒
 */

public class Tip3Dialog extends Dialog {

    private Context context;
    private WindowManager windowManager;
    private String title;
    private String sure;
    private String cancel;

    TextView titleTextView;
    TextView cancelTextView;
    TextView sureTextView;

    /**
     * Each string argument is shown only if non-empty; otherwise the layout's text stays.
     */
    public Tip3Dialog(Context context, WindowManager windowManager, String title, String sure, String cancel) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.title = title;
        this.sure = sure;
        this.cancel = cancel;
    }
    public Tip3Dialog(Context context, WindowManager windowManager, String title, String sure) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.title = title;
        this.sure = sure;
    }
    public Tip3Dialog(Context context, WindowManager windowManager, String title) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.title = title;
    }

    public Tip3Dialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Uses its own layout, which must contain title, cancel and sure views with the ids the
        // click handling checks.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tip_3_view, null);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        // The vertical offset is the display height in pixels, placing the window by that offset.
        lp.y = windowManager.getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度。
        onWindowAttributesChanged(lp);

        initFindView(dialogView);
    }

    private void initFindView(View dialogView) {
        // Assigns the three TextView fields; the setText calls below would throw
        // NullPointerException without it.
        ButterKnife.bind(this, dialogView);
        setCanceledOnTouchOutside(false); //点击外围无法dismiss
        // TextUtils.isEmpty covers both null and "", so an omitted constructor argument keeps the
        // default text.
        if (!TextUtils.isEmpty(title)) titleTextView.setText(title);
        if (!TextUtils.isEmpty(sure)) sureTextView.setText(sure);
        if (!TextUtils.isEmpty(cancel)) cancelTextView.setText(cancel);
    }

    /**
     * Dismisses first, then calls the listener if one is set; taps on any other view are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_TextView:
                dismiss();
                if (null != myDialogClickListener) myDialogClickListener.onDialogClick(view, 0);
                break;
            case R.id.sure_TextView:
                dismiss();
                if (null != myDialogClickListener) myDialogClickListener.onDialogClick(view, 1);
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void onClickListener(MyDialogClickListener listener) {
        this.myDialogClickListener = listener;
    }

    private MyDialogClickListener myDialogClickListener;

    public interface MyDialogClickListener {
        /**
         * which is 0 for cancel and 1 for sure.
         */
        void onDialogClick(View view, int which);
    }
}
