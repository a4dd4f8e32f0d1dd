/*
 * Screen for recovering a forgotten gesture password by SMS code. The presenter sends the
 * requests, and this activity turns clicks into presenter calls and shows the countdown the
 * presenter reports. A tap on the code button calls smsCodeForPassword. A tap on commit sends the
 * trimmed code, together with the verifyType taken from the launching intent, to checkPhone.
 * Countdown seconds arrive through showCodeTime and are posted to MyHandler, which updates the
 * static code button. The screen closes when the base class delivers the FORGET_PASSWORD_COMPELETE
 * message.
 */
package com.dalreno.huanmeng.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseHeaderActivity;
import com.dalreno.huanmeng.presenter.ForgetGesturePasswordPresenter;
import com.dalreno.huanmeng.ui.iView.IForgetGesturePasswordView;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.HeaderView;

import java.lang.ref.WeakReference;

/**
 * Class: ForgetGesturePasswordActivity
 * Description: 忘记手势密码
 *
 */
public class ForgetGesturePasswordActivity extends BaseHeaderActivity<ForgetGesturePasswordPresenter> implements IForgetGesturePasswordView {

    EditText codeEditText;
    TextView phoneNumberTextView;
    /**
     * Static so that the static MyHandler class can reach the button without holding the activity.
     * It is reassigned each time initView runs.
     */
    static TextView getCodeTextView;
    TextView commitTextView;
    HeaderView headerView;
    private MyHandler myHandler;
    private ForgetGesturePasswordPresenter presenter;
    /**
     * Read from the intent extra in initView, defaulting to 0 when absent, and passed unchanged to
     * checkPhone.
     */
    private int verifyType;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("找回密码");
        return headerView;
    }

    @Override
    protected void initPresenter() {
        // The presenter created here is the one both click handlers use and the one released in
        // onDestroy.
        presenter = new ForgetGesturePasswordPresenter(this,this);
        presenter.init();
    }

    @Override
    public void initView() {
        myHandler = new MyHandler(this);
        verifyType = getIntent().getIntExtra("verifyType",0);
        getCodeTextView = findViewById(R.id.code_TextView);
        if (UserManager.getIns().getUser() != null)
            phoneNumberTextView.setText("当前手机号："+UserManager.getIns().getUser().getPhonenumber());
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forget_gesture_password;
    }

    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.code_TextView:
                presenter.smsCodeForPassword();//获取验证码
                break;
            case R.id.commit_TextView:
                presenter.checkPhone(codeEditText.getText().toString().trim(),verifyType);//验证手机验证码
                break;
        }
    }

    @Override
    public void showCode(String code) {

    }

    /**
     * 倒计时
     */
    @Override
    public void showCodeTime(int second) {
        // The remaining seconds travel in Message.what, so an empty message is enough and no
        // payload object is needed.
        myHandler.sendEmptyMessage(second);
    }

    static class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference= new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Every message first shows the countdown text and disables the button. Only a value
            // of 0 then restores the get_code label and re-enables it. For example, 60 shows the
            // countdown for 60 with the button disabled, and 0 ends the cycle.
            int second = msg.what;
            getCodeTextView.setText(mActivityReference.get().getString(R.string.tips_mobile_code_countdown,
                    Integer.valueOf(second)));
            getCodeTextView.setEnabled(false);
            if (second==0){
                getCodeTextView.setText(R.string.get_code);
                getCodeTextView.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);
        // The verify screen closes on the same message, so finishing recovery closes both screens.
        if (message.equals("FORGET_PASSWORD_COMPELETE")){
            finish();
        }
    }
}
