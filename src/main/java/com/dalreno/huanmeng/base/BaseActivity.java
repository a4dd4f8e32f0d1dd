/*
 * Base for screens that bind to a presenter and lock the app when the user leaves it. onCreate
 * runs a fixed sequence: pre-super hooks, portrait lock, layout, registration with
 * MyActivityManager, a screen-off and system-dialog receiver, view binding, an RxBus subscription,
 * then the subclass's initPresenter and init hooks. onDestroy undoes the subscription, the
 * receiver and the registration. Each live instance holds its own receiver, and toLock only
 * launches the verify screen from the instance whose class matches the current activity, so one
 * broadcast yields one launch.
 */
package com.dalreno.huanmeng.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalreno.huanmeng.ui.activity.GesturePasswordVerifyActivity;
import com.dalreno.huanmeng.utils.MessageType;
import com.dalreno.huanmeng.utils.MyActivityManager;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.ToastUtils;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.utils.WindowUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
    /**
     * Created by subclasses in initPresenter; the base class never assigns it.
     */
    protected T presenter;
    /**
     * Per-class simple name; toLock also compares it with the current activity to tell whether
     * this instance is on screen.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra: home key, lock and assist lock the app,
     * recent-apps only logs, and any other reason, including none, is just logged. Screen-off
     * always calls toLock.
     */
    private  final BroadcastReceiver lockReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.e(TAG, "onReceive: 电源键监听" );
                toLock();
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                Log.e(TAG, "onReceive: Home键监听" );
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    Log.e(TAG, "reason: homekey" );
                    toLock();
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    Log.e(TAG, "reason: recentapps" );
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    Log.e(TAG, "reason: lock" );
                    toLock();
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    Log.e(TAG, "reason: assist" );
                    toLock();
                } else {
                    Log.e(TAG, "reason: "+reason );
                }
            }
        }
    };

    private Subscription rxSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both hooks run before super.onCreate, so subclasses can adjust the window before the
        // base class and the layout are set up.
        setParams();
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The content view must exist before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutID());
        MyActivityManager.addActivity(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered for the whole life of the activity, even while it is stopped, and
        // unregistered in onDestroy.
        registerReceiver(lockReceiver, filter);
        ButterKnife.bind(this);
        registerRxBus();
        // initPresenter runs before init, so init can already use the presenter.
        initPresenter();
        init(savedInstanceState);
    }

    protected abstract int getLayoutID();

    /**
     * Hook called before super.onCreate; the default does nothing.
     */
    protected void setParams() {

    }

    protected abstract void initPresenter();

    protected void init(Bundle savedInstanceState) {

    }

    /**
     * 透明状态栏
     */
    private void setTranslucentStatus() {
        WindowUtil.TransparentStatusBar(this);
    }

    private void registerRxBus() {
        // Receives every String posted on RxBus, delivered on the main thread. REFRESH_LOGIN goes
        // to refreshLogin and anything else to handleMessage; both are empty by default.
        rxSubscription = RxBus.getInstance()
                .toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        if(s.equals(MessageType.REFRESH_LOGIN)){
                            refreshLogin();
                        }else{
                            handleMessage(s);
                        }

                    }
                });
    }

    /**
     * 处理RxBus消息
     */
    protected void handleMessage(String message) {

    }

    protected void refreshLogin(){

    }

    /**
     * 跳转activity
     */
    protected void startActivity(Class classz) {
        startActivity(new Intent(this, classz));
    }

    /**
     * 显示toast
     */
    protected void showToast(String string) {
        // Null and empty strings are ignored.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        ToastUtils.init(this)
                .show(string);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: subscription, receiver, then removal from MyActivityManager.
        super.onDestroy();
        unRegisterRxBus();
        unregisterReceiver(lockReceiver);
        MyActivityManager.removeActivity(this);
    }

    /**
     * 解绑rxBus
     */
    private void unRegisterRxBus() {
        // Guarded so a missing or already-ended subscription is left alone.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }
    /**
     * 隐藏键盘
     */
    protected void hintKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method is active and a focused view with a window token
        // exists; otherwise it does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示键盘
     */
    protected void showInput(EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // The field is made focusable and given focus first, since showSoftInput acts on the
        // focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Same user checks as MyApplication.judgePassword, but it skips the login, create, splash and
     * forgot screens (not loading). Only the instance whose TAG equals the current activity's
     * simple name starts the verify screen with verifyType 3.
     */
    private void toLock(){
        if(MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.LoginActivity")
                || MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.GesturePasswordCreateActivity")
                || MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.SplashActivity")
                || MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.ForgetGesturePasswordActivity")){
            return;
        }
        if(UserManager.getIns().getUser()==null){
            return;
        }
        if(UserManager.getIns().getUser().getType()==0){
            if(!UserManager.getIns().getUser().isIsinit()){
                return;
            }
            if(UserManager.getIns().getUser().isClosepwd()){//关闭了手势密码
                return;
            }
            Log.e(TAG, "onReceive: "+MyActivityManager.getCurrentActivity().getClass().getSimpleName());
            if(TAG.equals(MyActivityManager.getCurrentActivity().getClass().getSimpleName())){
                startActivity(new Intent(getApplicationContext(), GesturePasswordVerifyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("verifyType",3));// 3切入后台
                Log.e(TAG, "toLock: ----" );
            }

        }

    }
}
