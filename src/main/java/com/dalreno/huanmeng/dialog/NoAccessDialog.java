/*
 * Shows a full-screen dialog telling the user they lack access, offering either a plain close or a
 * return to login. The layout is inflated and binding runs when onCreate first executes, and
 * outside touches do not cancel it. Tapping the login view clears the stored user data, starts
 * LoginActivity and finishes the activity passed in. The MyDialogClickListener setter stores a
 * listener that onViewClicked never calls.
 */
package com.dalreno.huanmeng.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.ui.activity.LoginActivity;
import com.dalreno.huanmeng.utils.UserManager;

public class NoAccessDialog extends Dialog {

    private Context context;
    private Activity activity;
    private WindowManager windowManager;

    TextView titleTextView;
    TextView sureTextView;
    TextView loginTextView;

    public NoAccessDialog(Context context, WindowManager windowManager, Activity activity) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_no_access_view, null);
        // Both the content view and the window below use MATCH_PARENT, so the dialog covers the
        // whole screen.
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        // Same placement as the other dialogs: the vertical offset is the display height in
        // pixels.
        lp.y = windowManager.getDefaultDisplay().getHeight(); // 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT; // 高度。
        onWindowAttributesChanged(lp);

        initFindView(dialogView);
    }

    private void initFindView(View dialogView) {
        ButterKnife.bind(this, dialogView);
        // Only outside touches are blocked; the dialog stays cancelable, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false); //点击外围无法dismiss

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_TextView:
                dismiss();
                break;
            // Dismisses first, then clears the stored user info and overwrites the saved token,
            // then opens login. Finishing the caller's activity removes it from the back stack
            // behind LoginActivity.
            case R.id.login_TextView:
                dismiss();
                UserManager.getIns().clearUserInfo();
                UserManager.getIns().saveToken("");
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                activity.finish();
                break;
        }
    }

    public void onClickListener(MyDialogClickListener listener) {
        this.myDialogClickListener = listener;
    }

    private MyDialogClickListener myDialogClickListener;

    public interface MyDialogClickListener {
        void onDialogClick(View view);
    }
}
