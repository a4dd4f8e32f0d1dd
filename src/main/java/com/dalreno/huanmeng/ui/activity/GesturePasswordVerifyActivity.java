/*
 * Screen that checks the user's gesture password and then continues wherever the verifyType intent
 * extra says. The UnlockView runs in check mode with net checking on, and its onSuccess callback
 * picks the next step, from opening MainActivity to calling presenter.closeLock. verifyType also
 * decides whether the user may go back or must exit the app, and whether the switch-account link
 * is shown. The forget link passes verifyType to ForgetGesturePasswordActivity, and a
 * FORGET_PASSWORD_COMPELETE message closes this screen as well.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BaseHeaderActivity;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.presenter.GesturePasswordVerifyPresenter;
import com.dalreno.huanmeng.ui.iView.IGesturePasswordVerifyView;
import com.dalreno.huanmeng.utils.LoadImageUtils;
import com.dalreno.huanmeng.utils.MyActivityManager;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.HeaderView;
import com.dalreno.huanmeng.widget.UnlockView;
import com.videogo.openapi.EZOpenSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Class: GesturePasswordVerifyActivity
 * Description: 验证手势密码
 *
 */
public class GesturePasswordVerifyActivity extends BaseHeaderActivity<GesturePasswordVerifyPresenter> implements IGesturePasswordVerifyView {

    HeaderView headerView;
    UnlockView unlockView;
    TextView phoneTextView;
    LinearLayout bottomLayout;
    LinearLayout forgetLayout;
    CircleImageView avatarImageView;
    LinearLayout exchangeLayout;
    /**
     * Values 0 and 3 make this screen a gate: no back arrow, the switch-account layout is shown,
     * and the back key exits the app. Other values allow going back.
     */
    private int verifyType;
    private GesturePasswordVerifyPresenter presenter;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("手势密码");
        return headerView;
    }

    @Override
    protected void initPresenter() {
        presenter = new GesturePasswordVerifyPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        verifyType = getIntent().getIntExtra("verifyType", 0);

        // The masked phone number and the avatar are skipped when no user is stored. A stored
        // number such as 13812345678 shows as 138****5678.
        if (UserManager.getIns().getUser() != null) {
            String phoneNumber = UserManager.getIns().getUser().getPhonenumber();
            String number = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
            phoneTextView.setText(number);
            LoadImageUtils.loadCircleImage(this, UserManager.getIns().getUser().getPicpath(), avatarImageView);
        }
        MyApplication.getInstance().setIsVerifyType(verifyType);
        if (verifyType == 0 || verifyType == 3) {
            headerView.setLeftImageViewVisible(false);
            exchangeLayout.setVisibility(View.VISIBLE);
        } else {
            headerView.setLeftImageViewVisible(true);
            exchangeLayout.setVisibility(View.GONE);
        }
        // mode 33: check the drawn gesture
        unlockView.setMode(UnlockView.MODE_CHECK);
        unlockView.setNetCheck(true);
        unlockView.setOnUnlockListener(new UnlockView.OnUnlockListener() {
            @Override
            public boolean isUnlockSuccess(String password) {
                Log.e(TAG, "isUnlockSuccess");
                return true;
            }

            @Override
            public void onFailure() {
                showToast("密码错误！");
            }

            @Override
            public void onSuccess() {
                // 0 and 4 open MainActivity with access set to 1 or 2. 1 posts REFRESH_InputDetail
                // on RxBus and closes. 2 hands over to presenter.closeLock without finishing here.
                // 3 just closes. Any other value does nothing.
                switch (verifyType) {
                    case 0:
                        startActivity(new Intent(GesturePasswordVerifyActivity.this, MainActivity.class).putExtra("access", 1));
                        finish();
                        break;
                    case 1:
                        RxBus.getInstance().post("REFRESH_InputDetail");
                        finish();
                        break;
                    case 2:
                        presenter.closeLock(GesturePasswordVerifyActivity.this);
                        break;
                    case 3:
                        finish();
                        break;
                    case 4:
                        startActivity(new Intent(GesturePasswordVerifyActivity.this, MainActivity.class).putExtra("access", 2));
                        finish();
                        break;
                }
            }
        });

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_Layout:
                // Passing verifyType lets the recovery screen forward it to checkPhone.
                startActivity(new Intent(this, ForgetGesturePasswordActivity.class).putExtra("verifyType", verifyType));
                break;
            case R.id.exchange_Layout:
                // The logout request is subscribed on an IO thread and observed on the main
                // thread, so onNext may touch views and start activities.
                NetWorkClient.getInstance().logout()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber<BaseObjectModel>(this) {
                            @Override
                            public void onNext(BaseObjectModel baseObjectModel) {
                                super.onNext(baseObjectModel);
                                //清空本地数据
                                UserManager.getIns().clearUserInfo();
                                // The token is overwritten with an empty string rather than
                                // removed. The EZOpenSDK session then ends and the login screen
                                // opens.
                                UserManager.getIns().saveToken("");
                                EZOpenSDK.getInstance().logout();
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        });
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_gesture_password_verfy;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on a gate screen (0 or 3) calls myExit, which finishes every tracked activity
            // instead of returning to the one below. Other values just finish this screen.
            switch (verifyType) {
                case 0:
                    myExit();
                    break;
                case 3:
                    myExit();
                    break;
                default:
                    finish();
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void myExit() {
        // super.finish() closes this screen directly, then MyActivityManager finishes the
        // remaining activities it tracks.
        super.finish();
        MyActivityManager.finishAllActivity();
    }

    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);
        // Recovery sends this message when it completes, so both this screen and the recovery
        // screen close.
        if (message.equals("FORGET_PASSWORD_COMPELETE")) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
