/*
 * Host screen for four bottom tabs: home, area, message and mine. A RadioGroup drives tab changes;
 * each tab's fragment is created the first time it is chosen and is later only shown or hidden,
 * all within one transaction. Only user type 0 can open the non-home tabs; other types get a
 * NoAccessDialog and the group is checked back to home. For type 0, the unread marker is refreshed
 * through presenter.getUnread on resume and on message events, and the presenter reports back
 * through showReadView. The message tab is opened when the intent's access extra is 2 or when the
 * application's pushStatus is 1.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.dialog.NoAccessDialog;
import com.dalreno.huanmeng.dialog.Tip3Dialog;
import com.dalreno.huanmeng.presenter.MainPresenter;
import com.dalreno.huanmeng.ui.fragment.AreaFragment;
import com.dalreno.huanmeng.ui.fragment.HomeFragment;
import com.dalreno.huanmeng.ui.fragment.MessageFragment;
import com.dalreno.huanmeng.ui.fragment.MineFragment;
import com.dalreno.huanmeng.ui.iView.IMainView;
import com.dalreno.huanmeng.utils.PhoneInfoUtils;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.UserManager;

/**
 * 首页
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.container_fragment)
    FrameLayout containerFragment;
    @BindView(R.id.home_rb)
    RadioButton homeRb;
    @BindView(R.id.area_rb)
    RadioButton areaRb;
    @BindView(R.id.message_rb)
    RadioButton messageRb;
    @BindView(R.id.mine_rb)
    RadioButton mineRb;
    @BindView(R.id.toolbar_rg)
    RadioGroup toolbarRg;
    @BindView(R.id.unread_ImageView)
    ImageView unreadImageView;

    /**
     * Taken from the "access" intent extra, defaulting to 0; LoadingActivity passes 1, and 2
     * selects the message tab during initView.
     */
    private int access;
    private FragmentManager fragmentManager;
    private HomeFragment homeFragment;
    private AreaFragment areaFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
     * the exit toast.
     */
    long exitTime;
    private MainPresenter presenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPresenter() {
        presenter = new MainPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        access = getIntent().getIntExtra("access", 0);
        fragmentManager = getSupportFragmentManager();
        // The listener is set before checking home_rb, so the check runs onCheckedChanged and adds
        // the home fragment; the other order would leave the container empty.
        toolbarRg.setOnCheckedChangeListener(this);
        toolbarRg.check(R.id.home_rb);
        presenter.getUserInfo();
        presenter.locationRxPermissions(this);
        // The version code is turned into a string by concatenating it with "".
        presenter.versionCheck(this, PhoneInfoUtils.getVersionCode(this) + "");

        // Opened for messages: switch to tab 2 after home was added. Checking message_rb, as a tap
        // does, runs onCheckedChanged with its type check.
        if (access == 2) {
            Log.e(TAG, "initView: " + access);
            access = getIntent().getIntExtra("access", 0);
            // Checking the button goes through onCheckedChanged, just as a tap does, so the user
            // type check still applies.
            messageRb.setChecked(true);
        }

        // The reminder appears only for type 0 users who have no gzOpenId while isFirst() is
        // false. Confirming sets the flag to true, and LoginActivity or opening the message tab
        // sets it back to false.
        if (UserManager.getIns().getUser().getType() == 0) {
            if (TextUtils.isEmpty(UserManager.getIns().getUser().getGzOpenId()) && !UserManager.getIns().isFirst()) {
                Tip3Dialog dialog = new Tip3Dialog(this, getWindowManager(), "关注微信公众号并绑定，可接收实时报警消息");
                dialog.show();
                dialog.onClickListener(new Tip3Dialog.MyDialogClickListener() {
                    @Override
                    public void onDialogClick(View view, int status) {
                        // Only status 1 acts, by marking the reminder as seen and opening the QR
                        // code screen; any other status does nothing here.
                        if (status == 1) {
                            UserManager.getIns().setFirst(true);
                            startActivity(WechatQrcodeActivity.class);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs for programmatic checks as well as taps, so check() and setChecked() calls in this
     * class also come through here.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.home_rb) {
            setTabSelection(0);
        } else if (checkedId == R.id.area_rb) {
            if (UserManager.getIns().getUser().getType() == 0) {
                setTabSelection(1);
            } else {
                // Unchecking the area button and checking home runs this listener again with
                // home_rb, so the visible fragment matches the highlighted button before the
                // dialog opens.
                areaRb.setChecked(false);
                toolbarRg.check(R.id.home_rb);
                noAccessDialog = new NoAccessDialog(MainActivity.this, getWindowManager(), this);
                noAccessDialog.show();
            }
        } else if (checkedId == R.id.message_rb) {
            if (UserManager.getIns().getUser().getType() == 0) {
                setTabSelection(2);
                // Posts the same string that handleMessage matches for an unread refresh, and
                // clears the official account reminder flag.
                RxBus.getInstance().post("REFRESH_ALL_MESSAGE");
                UserManager.getIns().setFirst(false);
            } else {
                messageRb.setChecked(false);
                toolbarRg.check(R.id.home_rb);
                noAccessDialog = new NoAccessDialog(MainActivity.this, getWindowManager(), this);
                noAccessDialog.show();
            }
        } else if (checkedId == R.id.mine_rb) {
            if (UserManager.getIns().getUser().getType() == 0) {
                setTabSelection(3);
            } else {
                mineRb.setChecked(false);
                toolbarRg.check(R.id.home_rb);
                noAccessDialog = new NoAccessDialog(MainActivity.this, getWindowManager(), this);
                noAccessDialog.show();
            }
        }

    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     */
    private void setTabSelection(int index) {
        // One transaction first hides every fragment that exists, then adds the chosen fragment if
        // it is new or shows it if it is not. The chosen tab's text turns 349BD7 and the other
        // three turn 999999. An index outside 0 to 3 only hides everything.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = HomeFragment.newInstance();
                    transaction.add(R.id.container_fragment, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                homeRb.setTextColor(getResources().getColor(R.color.color_349BD7));
                areaRb.setTextColor(getResources().getColor(R.color.color_999999));
                messageRb.setTextColor(getResources().getColor(R.color.color_999999));
                mineRb.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 1:
                if (areaFragment == null) {
                    areaFragment = AreaFragment.newInstance();
                    transaction.add(R.id.container_fragment, areaFragment);
                } else {
                    transaction.show(areaFragment);
                }

                homeRb.setTextColor(getResources().getColor(R.color.color_999999));
                areaRb.setTextColor(getResources().getColor(R.color.color_349BD7));
                messageRb.setTextColor(getResources().getColor(R.color.color_999999));
                mineRb.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 2:
                if (messageFragment == null) {
                    messageFragment = MessageFragment.newInstance();
                    transaction.add(R.id.container_fragment, messageFragment);
                } else {
                    transaction.show(messageFragment);
                }

                homeRb.setTextColor(getResources().getColor(R.color.color_999999));
                areaRb.setTextColor(getResources().getColor(R.color.color_999999));
                messageRb.setTextColor(getResources().getColor(R.color.color_349BD7));
                mineRb.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.container_fragment, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }

                homeRb.setTextColor(getResources().getColor(R.color.color_999999));
                areaRb.setTextColor(getResources().getColor(R.color.color_999999));
                messageRb.setTextColor(getResources().getColor(R.color.color_999999));
                mineRb.setTextColor(getResources().getColor(R.color.color_349BD7));
                break;
        }
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but that change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Fragments that have not been created yet are null and are skipped.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (areaFragment != null) {
            transaction.hide(areaFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    @Override
    protected void handleMessage(String text) {
        super.handleMessage(text);
        // REFRESH_ALL_MESSAGE, DELETE_MESSAGE and READ_ALL_MESSAGE refresh the unread marker, for
        // type 0 users only; LOGOUT_REFERSH is matched but does nothing.
        switch (text) {
            case "LOGOUT_REFERSH":
                break;
            case "REFRESH_ALL_MESSAGE":
                if (UserManager.getIns().getUser().getType() == 0)
                    presenter.getUnread();
                break;
            case "DELETE_MESSAGE":
                if (UserManager.getIns().getUser().getType() == 0)
                    presenter.getUnread();
                break;
            case "READ_ALL_MESSAGE":
                if (UserManager.getIns().getUser().getType() == 0)
                    presenter.getUnread();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Worked example: with exitTime 0, a press at time t shows the toast and stores t. A
            // second press at t+1500 is within 2000 ms and exits; a second press at t+2500 shows
            // the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                myExit();
            }

            // Returning true consumes BACK, so the default back handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void myExit() {
        // Calls the superclass finish directly, finishing this activity.
        super.finish();
    }

    @Override
    public void showReadView(boolean isRead) {
        // true shows the unread marker; false removes it from the layout with GONE.
        if (isRead) {
            unreadImageView.setVisibility(View.VISIBLE);
        } else {
            unreadImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the most recent no-access dialog; each refused tab replaces it with a new instance.
     */
    private NoAccessDialog noAccessDialog;

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // The unread state is refreshed on every resume, for type 0 users only.
        if (UserManager.getIns().getUser().getType() == 0)
            presenter.getUnread();
        // pushStatus acts as a one-shot request: it selects the message tab, then is reset to 0 so
        // later resumes do not switch tabs again.
        if (MyApplication.getInstance().pushStatus == 1) {
            messageRb.setChecked(true);
            MyApplication.getInstance().pushStatus = 0;
        }
    }
}
