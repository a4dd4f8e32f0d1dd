/*
 * Routes the user at start-up from the session held in UserManager, so this screen never stays
 * open: each branch starts the next activity and then finishes this one. No token, or no user,
 * leads to login. A type 0 user goes to gesture password creation until the account is
 * initialised; after that the user goes straight to the main screen when closepwd is set, or to
 * gesture verification when it is not. Any other user type goes to the main screen with access 1.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.presenter.LoadingPresenter;
import com.dalreno.huanmeng.ui.iView.ILoadingView;
import com.dalreno.huanmeng.utils.UserManager;

/**
 * 加载页
 *
 */
public class LoadingActivity extends BaseActivity<LoadingPresenter> implements ILoadingView {
    private LoadingPresenter presenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initPresenter() {
        presenter = new LoadingPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // TextUtils.isEmpty is true for both null and "", so a missing token and an empty token
        // both go to login before the user object is read.
        if (TextUtils.isEmpty(UserManager.getIns().getToken())) {
            startActivity(LoginActivity.class);
            finish();
        } else if (UserManager.getIns().getUser() != null) {
            // Only type 0 users pass through the gesture password screens; every other type goes
            // straight to MainActivity.
            if (UserManager.getIns().getUser().getType() == 0) {
                if (UserManager.getIns().getUser().isIsinit()) {
                    if (UserManager.getIns().getUser().isClosepwd()) {
                        startActivity(new Intent(this, MainActivity.class).putExtra("access", 1));
                        finish();
                    } else {
                        Log.e(TAG, "initView: GesturePasswordVerifyActivity");
                        // verifyType 0 is passed to the verify screen, and the activity is started
                        // with FLAG_ACTIVITY_NEW_TASK.
                        startActivity(new Intent(this, GesturePasswordVerifyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("verifyType", 0));
                        finish();
                    }
                } else {
                    startActivity(new Intent(this, GesturePasswordCreateActivity.class).putExtra("isCreate", 1));
                    finish();
                }
            } else {
                startActivity(new Intent(this, MainActivity.class).putExtra("access", 1));
                finish();
            }
        } else {
            // A token with no stored user also goes to login.
            startActivity(LoginActivity.class);
            finish();
        }

    }
}
