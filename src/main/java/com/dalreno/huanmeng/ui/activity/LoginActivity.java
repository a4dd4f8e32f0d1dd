/*
 * Login screen offering phone plus SMS code login, tourist login, and links to the user agreement
 * and privacy policy. The SMS countdown arrives through showCodeTime, which posts an empty message
 * whose what field is the remaining seconds. MyHandler then shows the countdown and disables the
 * get-code button; at 0 it restores the button and the phone field that showCode had locked. The
 * handler is static and reaches views through static fields, so initView must assign those fields
 * before any countdown message is handled.
 */
package com.dalreno.huanmeng.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.presenter.LoginPresenter;
import com.dalreno.huanmeng.ui.iView.ILoginView;
import com.dalreno.huanmeng.utils.UserManager;

import java.lang.ref.WeakReference;

/**
 * 登录页面
 * <p/>
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    // 静态控件在initView中通过findViewById获取，供MyHandler使用
    static EditText phoneEditText;
    @BindView(R.id.code_EditText)
    EditText codeEditText;
    static TextView getCodeTextView;
    @BindView(R.id.login_Layout)
    RelativeLayout loginLayout;
    @BindView(R.id.tourist_login_Layout)
    LinearLayout touristLoginLayout;
    @BindView(R.id.agree)
    CheckBox agree;

    private MyHandler myHandler;
    private LoginPresenter presenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {
        presenter = new LoginPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // The handler is created before the static views are looked up; both must exist before the
        // presenter calls showCodeTime.
        myHandler = new MyHandler(this);
        getCodeTextView = findViewById(R.id.code_TextView);
        phoneEditText = findViewById(R.id.phone_EditText);
        // Clears the flag that MainActivity checks with !isFirst(), so the official account
        // reminder can appear again after this login.
        UserManager.getIns().setFirst(false);
    }

    @OnClick({R.id.code_TextView, R.id.login_Layout, R.id.tourist_login_Layout, R.id.tv_agreement, R.id.tv_secret})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.code_TextView:
                presenter.getCode(phoneEditText.getText().toString().trim());
                break;
            case R.id.login_Layout:
                // Code login stops here until the agreement box is checked; tourist login has no
                // such check.
                if (!agree.isChecked()) {
                    Toast.makeText(this, "请先阅读并同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.codeLogin(this, phoneEditText.getText().toString().trim(), codeEditText.getText().toString().trim());
                break;
            case R.id.tourist_login_Layout:
                presenter.touristLogin(this);
                break;
            case R.id.tv_agreement:
                // The page address is NetWorkClient.ADMIN_URL with a fixed path appended.
                WebActivity.startWebActivity(this, "用户协议", NetWorkClient.ADMIN_URL + "aboutus/user_protocol");
                break;
            case R.id.tv_secret:
                WebActivity.startWebActivity(this, "隐私政策", NetWorkClient.ADMIN_URL + "aboutus/privacy_protocol");
                break;
        }

    }

    @Override
    public void showCodeTime(int second) {
        // The remaining seconds travel as the message's what value; for example, showCodeTime(60)
        // makes handleMessage display the countdown string with 60.
        myHandler.sendEmptyMessage(second);
    }

    @Override
    public void showCode(String code) {
        // The code argument is not used; only the phone field is locked, and it stays locked until
        // the handler receives 0.
        phoneEditText.setEnabled(false);
    }


    /**
     * Holds the activity only through a WeakReference, so queued countdown messages do not keep a
     * strong reference to it.
     */
    static class MyHandler extends Handler {

        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int second = msg.what;
            // The countdown text comes from tips_mobile_code_countdown, formatted with the seconds
            // value.
            getCodeTextView.setText(mActivityReference.get().getString(R.string.tips_mobile_code_countdown, second));
            getCodeTextView.setEnabled(false);
            // Each message first writes the countdown text and disables the button; for 0 this is
            // then overwritten with the get-code text, and the button and phone field are
            // re-enabled.
            if (second == 0) {
                getCodeTextView.setText(R.string.get_code);
                getCodeTextView.setEnabled(true);
                phoneEditText.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released when the activity is destroyed.
        presenter.release();
    }
}
