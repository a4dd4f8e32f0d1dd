/*
 * Gesture password screen that either creates a new gesture or first checks the existing one,
 * depending on the isCreate intent extra. In create modes 1 and 2, the UnlockView records a
 * gesture into pwd and then switches to check mode, so the user redraws it; a matching redraw
 * triggers presenter.setEditPassword. In mode 0, the view first checks the current gesture with
 * net checking on. A success with no pwd yet switches to create mode, after which the same
 * confirmation flow runs. The reset and sure buttons let the user restart the drawing or resubmit
 * the confirmed gesture.
 */
package com.dalreno.huanmeng.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BaseHeaderActivity;
import com.dalreno.huanmeng.presenter.GesturePasswordCreatePresenter;
import com.dalreno.huanmeng.ui.iView.IGesturePasswordCreateView;
import com.dalreno.huanmeng.utils.LoadImageUtils;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.HeaderView;
import com.dalreno.huanmeng.widget.UnlockView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Class: GesturePasswordCreateActivity
 * Description: 创建手势密码
 *
 */
public class GesturePasswordCreateActivity extends BaseHeaderActivity<GesturePasswordCreatePresenter> implements IGesturePasswordCreateView {

    TextView noticeTextView;
    TextView resetTextView;
    TextView sureTextView;
    LinearLayout bottomLayout;
    UnlockView unlockView;
    /**
     * 0 means check the current gesture first, 1 means first-time creation, and 2 means enter a
     * new gesture. It is read once in initView and also stored in MyApplication.
     */
    private int isCreate;
    /**
     * Holds the gesture recorded by onGestureCreated and stays null until the first drawing. Mode
     * 0 relies on that null to tell the initial check apart from a confirmation.
     */
    private String pwd;
    HeaderView headerView;
    private GesturePasswordCreatePresenter presenter;
    CircleImageView avatarImageView;
    TextView phoneTextView;
    private int verifyType;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("手势密码");
        return headerView;
    }

    @Override
    protected void initPresenter() {
        presenter = new GesturePasswordCreatePresenter(this, this);
        presenter.init();
    }

    private boolean oldPwd = false;
    /**
     * Set only after a confirmed redraw; the sure button requires it together with a non-empty
     * pwd.
     */
    private boolean isSuccess = false;

    @Override
    public void initView() {
        isCreate = getIntent().getIntExtra("isCreate", 0);
        verifyType = getIntent().getIntExtra("verifyType",0);
        String phoneNumber = UserManager.getIns().getUser().getPhonenumber();
        // Masks the middle digits, so 13812345678 becomes 138****5678. Assumes a user is stored
        // and the number has at least seven characters.
        String number = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
        phoneTextView.setText(number);
        LoadImageUtils.loadCircleImage(this, UserManager.getIns().getUser().getPicpath(), avatarImageView);
        MyApplication.getInstance().setIsCreate(isCreate);
        // In first-time creation the header back arrow is hidden; the hardware back key still
        // finishes the screen.
        if (isCreate == 1) {
            headerView.setLeftImageViewVisible(false);
        } else {
            headerView.setLeftImageViewVisible(true);
        }

        // unlock view modes: 33 checks a gesture, 22 records a new one
        switch (isCreate) {
            case 0:
                unlockView.setMode(UnlockView.MODE_CHECK);
                unlockView.setNetCheck(true);
                break;
            case 1:
                unlockView.setMode(UnlockView.MODE_CREATE);
                noticeTextView.setText("请创建你的手势密码");
                break;
            case 2:
                unlockView.setMode(UnlockView.MODE_CREATE);
                noticeTextView.setText("请输入新的手势密码");
                break;
        }
        unlockView.setGestureListener(new UnlockView.CreateGestureListener() {
            public void onGestureCreated(String password) {
                // Keeping the first drawing and then switching to check mode makes the next
                // gesture a confirmation, which isUnlockSuccess compares against pwd.
                pwd = password;
                Log.e(TAG, "onGestureCreated");
                unlockView.setMode(UnlockView.MODE_CHECK);
                noticeTextView.setText("再次绘制进行确认");
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        unlockView.setOnUnlockListener(new UnlockView.OnUnlockListener() {
            @Override
            public boolean isUnlockSuccess(String password) {
                Log.e(TAG, "isUnlockSuccess");
                // Plain string comparison against the stored first drawing, so while pwd is null
                // no gesture matches.
                if (password.equals(pwd)) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onFailure() {
                showToast("密码错误！");
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "onSuccess: ");
                if (isCreate == 1 || isCreate == 2) {
                    isSuccess = true;
                    presenter.setEditPassword(GesturePasswordCreateActivity.this, pwd, isCreate,verifyType);
                } else {
                    // In mode 0 the first success is the check of the existing gesture, so pwd is
                    // still empty. Net checking is turned off before switching to create mode, so
                    // that the later confirmation is compared locally against pwd.
                    if (TextUtils.isEmpty(pwd)) {
                        unlockView.setNetCheck(false);
                        unlockView.setMode(UnlockView.MODE_CREATE);
                        noticeTextView.setText("请输入新的手势密码");
                    } else {
                        isSuccess = true;
                        presenter.setEditPassword(GesturePasswordCreateActivity.this, pwd, isCreate,verifyType);
                    }
                }
            }
        });
        unlockView.setGestureListener(new UnlockView.GestureListener() {
            @Override
            public void onGestureDown() {
                noticeTextView.setText("完成后松开手指");
            }

            @Override
            public void onGestureUp(int mode) {
                if (mode == UnlockView.MODE_CHECK) {
                    if (oldPwd) {
                        noticeTextView.setText("再次绘制进行确认");
                    } else {
                        noticeTextView.setText("请输入你的手势密码，最少连接四个点");
                    }
                }

            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_gesture_password_create;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reset_TextView:
                // Goes back to recording. pwd is replaced at the next onGestureCreated, and the
                // bottom buttons stay hidden until then.
                unlockView.setMode(UnlockView.MODE_CREATE);
                bottomLayout.setVisibility(View.GONE);
                break;
            case R.id.sure_TextView:
                // Resends the confirmed gesture. Without a confirmed redraw, the user is asked to
                // draw again instead.
                if (!TextUtils.isEmpty(pwd) && isSuccess) {
                    presenter.setEditPassword(this, pwd, isCreate,verifyType);
                } else {
                    showToast("请再次绘制进行确认");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen for every isCreate value and consumes the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCreate == 1) {
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
