/*
 * Shows the user's settings page, and routes taps on its rows to the presenter or to other
 * activities. The page has the notification and alarm switch icons, the WeChat binding status and
 * the app version. The switches and binding status are set only by setUserInfo, from the user
 * cached in UserManager. setUserInfo runs from initView, from setUserView and on the
 * "refresh_login" message. Each time the fragment resumes or becomes visible again, it asks the
 * presenter for the user info.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseFragment;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.presenter.MineFPresenter;
import com.dalreno.huanmeng.ui.activity.AboutUsActivity;
import com.dalreno.huanmeng.ui.activity.MyGesturePasswordActivity;
import com.dalreno.huanmeng.ui.activity.WechatQrcodeActivity;
import com.dalreno.huanmeng.ui.iView.IFMineView;
import com.dalreno.huanmeng.utils.PhoneInfoUtils;
import com.dalreno.huanmeng.utils.UserManager;

public class MineFragment extends BaseFragment<MineFPresenter> implements IFMineView {

    TextView wechatStatusTv;
    Unbinder unbinder;
    ImageView notifyImageView;
    ImageView alarmImageView;
    RelativeLayout notifyLayout;
    RelativeLayout alarmLayout;
    RelativeLayout collectLayout;
    RelativeLayout wechatLayout;
    RelativeLayout gesturePasswordLayout;
    RelativeLayout aboutUsLayout;
    RelativeLayout versionLayout;
    RelativeLayout logoutLayout;
    TextView versionTextView;
    private MineFPresenter presenter;

    public MineFragment() {
        // Required empty public constructor
    }

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPrersenter() {
        presenter = new MineFPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        setUserInfo();
        versionTextView.setText("版本号" + PhoneInfoUtils.getVersionName(getActivity()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    /**
     * Chooses the action by view id; clicks on ids not listed below fall through and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notify_ImageView:
                //通知设置
                presenter.notifySetting();
                break;
            case R.id.alarm_ImageView:
                //报警设置
                presenter.alertSetting();
                break;
            case R.id.wechat_layout:
                //微信绑定/解绑
                startActivity(WechatQrcodeActivity.class);
                break;
            case R.id.gesture_password_Layout:
                //手势密码设置
                startActivity(new Intent(getActivity(), MyGesturePasswordActivity.class));
                break;
            case R.id.about_us_Layout:
                //关于我们
                startActivity(AboutUsActivity.class);
                break;
            // The version code is passed as its decimal text, so a code of 12 is sent as "12".
            case R.id.version_Layout:
                //版本检查
                presenter.versionCheck(getActivity(), PhoneInfoUtils.getVersionCode(getActivity()) + "");
                break;
            case R.id.logout_Layout:
                //退出登录
                presenter.logout(getActivity());
                break;
        }
    }

    /**
     * Starts another installed app through its package's launch intent. Any exception while
     * looking it up or starting it is caught and shown as a long toast instead of propagating.
     */
    public void startAPP(String appPackageName) {
        try {
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(appPackageName));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The base class handles the message first; after that only "refresh_login" re-renders from
     * the cached user, and other strings are ignored here.
     */
    @Override
    protected void handleMessage(String s) {
        super.handleMessage(s);
        switch (s) {
            case "refresh_login":
                //刷新界面
                setUserInfo();
                break;
        }
    }

    /**
     * Does nothing while UserManager has no user, so the views keep whatever they last showed.
     */
    private void setUserInfo() {
        if (UserManager.getIns().getUser() != null) {
            UserData data = UserManager.getIns().getUser();
            //给开关设置状态
            if (data.isNotifyKey()) {
                notifyImageView.setImageResource(R.mipmap.mine_switch_on);
            } else {
                notifyImageView.setImageResource(R.mipmap.mine_switch_off);
            }
            if (data.isAlertKey()) {
                alarmImageView.setImageResource(R.mipmap.mine_switch_on);
            } else {
                alarmImageView.setImageResource(R.mipmap.mine_switch_off);
            }
            // TextUtils.isEmpty treats both a null and an empty open id as unbound; otherwise the
            // nickname is appended to the bound label.
            if (TextUtils.isEmpty(data.getGzOpenId())) {
                wechatStatusTv.setText("未绑定");
            } else {
                wechatStatusTv.setText("已绑定 " + data.getGzNickname());
            }
        }
    }

    @Override
    public void setUserView() {
        setUserInfo();

    }

    /**
     * Fetches fresh user info on every resume, for example after returning from one of the
     * activities started by onViewClicked.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        presenter.getUserInfo();
    }

    /**
     * A fragment that is shown again after being hidden gets no onResume, so the same fetch runs
     * here when hidden becomes false.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.e(TAG, "onHiddenChanged: ");
            presenter.getUserInfo();
        }
    }
}
