/*
 * Sets up app-wide services at process start and locks the app behind a gesture-password screen
 * when it comes back to the foreground. The static block installs a global pull-to-refresh header
 * whose colors depend on which screen is current. onCreate initializes the push, utility and
 * camera SDKs, then registers lifecycle callbacks. Those callbacks count started activities, and
 * on a 0-to-1 change they call toLock, which filters by the current screen and hands off to
 * judgePassword to open the verify screen. The public front value and the isCreate and
 * isVerifyType values are shared with other screens and decide whether that lock fires.
 */
package com.dalreno.huanmeng.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.LocationAddress;
import com.dalreno.huanmeng.ui.activity.GesturePasswordVerifyActivity;
import com.dalreno.huanmeng.utils.DynamicTimeFormat;
import com.dalreno.huanmeng.utils.MyActivityManager;
import com.dalreno.huanmeng.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;

public class MyApplication extends Application {
    /**
     * Assigned in the constructor, so it is set as soon as the framework creates the Application,
     * before onCreate runs; getInstance returns it.
     */
    public static MyApplication INSTANCE;
    public LocationAddress locationAddress;
    /**
     * Read by toLock when the gesture-create screen is current: the lock is skipped only when this
     * equals 1.
     */
    public int isCreate;
    /**
     * Number of activities started but not yet stopped; 0 means no screen is visible, which is how
     * switches to the foreground and background are detected.
     */
    public int count = 0;
    private boolean isDownLoad = false;
    /**
     * Set true by judgePassword once it opens the verify screen, and reset to false when the app
     * goes to the background, so a return to the foreground only locks while it is false.
     */
    public boolean front = false;
    /**
     * Starts true, set true on each 0-to-1 start and false when the last started activity stops.
     */
    public boolean isFront = true;
    /**
     * Read by toLock when the verify screen is current: the lock is skipped for 0 and 3, and the
     * default 9 is neither, so it does not skip.
     */
    private int isVerifyType = 9;
    public int pushStatus = 0;
    static {
        // Runs once when the class loads, before any instance exists, so the header creator
        // applies to every SmartRefreshLayout built afterwards.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //静态代码块，更改SmartRefreshLayout的全局样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                Log.e("MyApplication", "createRefreshHeader: "+ MyActivityManager.getCurrentActivity().getClass().toString());
                // Class.toString yields "class " plus the fully qualified name, so these compare
                // the current activity against five state-detail screens; those get one primary
                // color pair and every other screen gets the other.
                if(MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.StateBarChartDetailActivity")
                        ||MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.StateInputDetailActivity")
                        ||MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivity")
                        ||MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.StateSwitchDetailActivity")
                        ||MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.StateUnworkableDetailActivity")){
                    layout.setPrimaryColorsId(R.color.color_349BD7,R.color.color_666666);//全局设置主题颜色
                }else{
                    layout.setPrimaryColorsId(R.color.color_white,R.color.color_333333);//全局设置主题颜色
                }

                // The header shows a last-updated time produced by DynamicTimeFormat with the
                // given pattern.
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));//指定为经典Header
            }
        });

    }
    public MyApplication() {
        INSTANCE = this;
    }

    public static MyApplication getInstance() {
        return INSTANCE;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);// 分包
    }
    public static EZOpenSDK getOpenSDK() {
        // Returns the EZGlobalSDK singleton when EzvizAPI reports that the global SDK is in use,
        // otherwise the EZOpenSDK singleton.
        if(EzvizAPI.getInstance().isUsingGlobalSDK()) {
            return EZGlobalSDK.getInstance();
        } else {
            return EZOpenSDK.getInstance();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Utils.init(this);
        //平台初始化
        EZOpenSDK.showSDKLog(true);
        EZOpenSDK.enableP2P(false);
        EZOpenSDK.initLib(this, "YOUR_EZVIZ_APP_KEY");
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.e("viclee",activity+"onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.v("viclee",activity+"onActivityStarted");
                // Example: the user presses Home on a main screen, whose onStop takes count from 1
                // to 0 and clears front and isFront; on return its onStart sees count 0, sets
                // isFront and, with front false, calls toLock; count then goes back to 1.
                if (count == 0) {
                    isFront=true;
                    Log.e("viclee",">>>>>>>>>>>>>>>>>>>切到前台  lifecycle"+count);
                    if(!front){
                        toLock();
                    }
                }
                // Incremented after the check, so the check sees the count from before this start.
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.e("viclee",activity+"onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.e("viclee",activity+"onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.v("viclee",activity+"onActivityStopped");
                // Decremented before the check, so only the last stop reaches 0.
                count--;
                if (count == 0) {
                    Log.e("viclee",">>>>>>>>>>>>>>>>>>>切到后台  lifecycle"+count);
                    front=false;
                    isFront=false;
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.e("viclee",activity+"onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.e("viclee",activity+"onActivityDestroyed");
            }
        });
    }
    public LocationAddress getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(LocationAddress locationAddress) {
        this.locationAddress = locationAddress;
    }
    public int getIsCreate() {
        return isCreate;
    }

    public void setIsCreate(int isCreate) {
        this.isCreate = isCreate;
    }
    public int getIsVerifyType() {
        return isVerifyType;
    }

    public void setIsVerifyType(int isVerifyType) {
        this.isVerifyType = isVerifyType;
    }
    public boolean isDownLoad() {
        return isDownLoad;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }
    /**
     * Filters by the current screen: login, splash, loading and forgot-password never lock; the
     * create screen locks unless isCreate is 1; the verify screen locks unless isVerifyType is 0
     * or 3; any other screen goes straight to judgePassword.
     */
    private void toLock(){
        if(!MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.LoginActivity")){
            if(!MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.SplashActivity")){
                if(!MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.LoadingActivity")){
                    if(!MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.ForgetGesturePasswordActivity")){
                        if(MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.GesturePasswordCreateActivity")){
                            if(MyApplication.getInstance().getIsCreate()!=1){
                                judgePassword();
                            }
                        }else if(MyActivityManager.getCurrentActivity().getClass().toString().equals("class com.dalreno.huanmeng.ui.activity.GesturePasswordVerifyActivity")){
                            if(!(MyApplication.getInstance().getIsVerifyType()==0 || MyApplication.getInstance().getIsVerifyType()==3)){
                                judgePassword();
                            }
                        }else{
                            judgePassword();
                        }
                    }
                }

            }

        }

    }

    /**
     * Opens the verify screen only for a logged-in user whose type is 0, who is initialized and
     * has not turned the gesture password off. It sets front first, and needs
     * FLAG_ACTIVITY_NEW_TASK because it starts from the application context rather than an
     * activity.
     */
    private void judgePassword() {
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
            front=true;
            startActivity(new Intent(getApplicationContext(), GesturePasswordVerifyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("verifyType",3));// 3切入后台

        }
    }
}
