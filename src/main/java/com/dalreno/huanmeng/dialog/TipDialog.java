/*
 * A full-screen tip dialog that shows a title and two buttons, with optional texts passed through
 * the constructors. onCreate inflates the layout and adjusts the window attributes.
 * ButterKnife.bind then fills the three TextView fields before the texts are applied.
 * onViewClicked closes the dialog and reports which button was pressed to the single listener set
 * by onClickListener.
 */
package com.dalreno.huanmeng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalreno.huanmeng.R;

/**
 * 项目中自定义Dialog
 */

public class TipDialog extends Dialog{

    /**
     * These fields are package-private so ButterKnife can assign them, and they stay null until
     * onCreate has run bind.
     */
    TextView titleTextView;
    TextView cancelTextView;
    TextView sureTextView;
    private WindowManager windowManager;
    private Context context;
    private MyDialogClickListener myDialogClickListener;

    /**
     * Any of these that the shorter constructors leave unset stays null, and initFindView then
     * keeps the layout's own text for that view.
     */
    private String title, sure, cancel;

    public TipDialog(Context context, WindowManager windowManager, String title, String sure, String cancel) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.title = title;
        this.sure = sure;
        this.cancel = cancel;
    }

    public TipDialog(Context context, WindowManager windowManager, String title,String sure) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.title = title;
        this.sure = sure;
    }

    public TipDialog(Context context, WindowManager windowManager, String title) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.title = title;
    }

    public TipDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tip_view, null);
        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // getAttributes returns the window's own parameters, so these edits change them in place;
        // onWindowAttributesChanged then passes them back to the dialog.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // 设置显示位置
        onWindowAttributesChanged(wl);

        initFindView(inflate);

    }

    private void initFindView(View inflate) {
        ButterKnife.bind(this, inflate);

        // Touching outside does not close the dialog, so a button or the back key must end it.
        setCanceledOnTouchOutside(false);

        // TextUtils.isEmpty treats null and "" alike, so a missing or empty argument leaves the
        // layout's text in place.
        if (!TextUtils.isEmpty(title)) titleTextView.setText(title);
        if (!TextUtils.isEmpty(sure)) sureTextView.setText(sure);
        if (!TextUtils.isEmpty(cancel)) cancelTextView.setText(cancel);

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_TextView:
                // dismiss runs before the callback, so the listener sees the dialog already
                // closing. index is 1 for the sure button and 0 for cancel, and any other id does
                // nothing.
                dismiss();
                if (myDialogClickListener != null) myDialogClickListener.onDialogClick(view,1);
                break;
            case R.id.cancel_TextView:
                dismiss();
                if (myDialogClickListener != null) myDialogClickListener.onDialogClick(view,0);
                break;
        }
    }

    public interface MyDialogClickListener {
        public void onDialogClick(View view,int index);
    }

    /**
     * Holds one listener: a later call replaces the earlier one, and passing null turns reporting
     * off.
     */
    public void onClickListener(MyDialogClickListener myDialogClickListener) {
        this.myDialogClickListener = myDialogClickListener;
    }

}
