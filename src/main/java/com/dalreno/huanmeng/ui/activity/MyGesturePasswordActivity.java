/*
 * Shows the gesture-password settings screen, with a title, a row that toggles the login password
 * and a row that opens the gesture editor. The toggle row's label comes from the current user's
 * isClosepwd flag. It is recomputed in initView, in setView and whenever a REFRESH_CLOSE_LOCK
 * message arrives, so all three paths must keep the same mapping. Tapping the toggle passes the
 * work to the presenter's closeLock, while tapping the edit row starts
 * GesturePasswordCreateActivity directly.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseHeaderActivity;
import com.dalreno.huanmeng.presenter.MyGesturePasswordPresenter;
import com.dalreno.huanmeng.ui.iView.IMyGesturePasswordView;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.HeaderView;

import butterknife.BindView;
import butterknife.OnClick;

public class MyGesturePasswordActivity extends BaseHeaderActivity<MyGesturePasswordPresenter> implements IMyGesturePasswordView{
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.close_password_textView)
    TextView closePasswordTextView;

    @BindView(R.id.close_password_Layout)
    RelativeLayout closePasswordLayout;
    @BindView(R.id.amend_password_layout)
    RelativeLayout amendPasswordLayout;

    private MyGesturePasswordPresenter presenter;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("手势密码");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_gesture_password;
    }

    @Override
    protected void initPresenter() {
        presenter = new MyGesturePasswordPresenter(this,this);
        presenter.init();
    }

    @Override
    public void initView() {
        // A set flag means the password is currently off, so the label offers to turn it on;
        // otherwise it offers to turn it off.
        if (UserManager.getIns().getUser().isClosepwd()){
            closePasswordTextView.setText("开启登入密码");
        }else {
            closePasswordTextView.setText("关闭登入密码");
        }
    }

    @OnClick({R.id.close_password_Layout, R.id.amend_password_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_password_Layout:
                presenter.closeLock();
                break;
            case R.id.amend_password_layout:
                // An isCreate value of 0 is passed to the create screen, which decides what it
                // means.
                startActivity(new Intent(this,GesturePasswordCreateActivity.class).putExtra("isCreate",0));
                break;
        }
    }

    @Override
    public void setView() {
        if (UserManager.getIns().getUser().isClosepwd()){
            closePasswordTextView.setText("开启登入密码");
        }else {
            closePasswordTextView.setText("关闭登入密码");
        }
    }

    @Override
    protected void handleMessage(String type) {
        super.handleMessage(type);
        // Other message types get only the base class handling done by the super call above.
        if (type.equals("REFRESH_CLOSE_LOCK")){
            if (UserManager.getIns().getUser().isClosepwd()){
                closePasswordTextView.setText("开启登入密码");
            }else {
                closePasswordTextView.setText("关闭登入密码");
            }
        }
    }
}
