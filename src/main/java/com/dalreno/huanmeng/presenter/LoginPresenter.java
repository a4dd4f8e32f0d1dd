/*
 * Handles sign-in by SMS code or as a visitor, then routes the user onward. getCode validates the
 * phone, requests a code and starts a background countdown thread that reports the seconds left to
 * the view. codeLogin and touristLogin each store the returned token and call getUserInfo, whose
 * type argument picks the route. mThread and mWorking are shared between the countdown and
 * release(), which stops and joins the thread when the presenter is torn down. Network work runs
 * on the io scheduler with results on the main thread.
 */
package com.dalreno.huanmeng.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.LoginData;
import com.dalreno.huanmeng.model.SmsCodeBean;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.GesturePasswordCreateActivity;
import com.dalreno.huanmeng.ui.activity.MainActivity;
import com.dalreno.huanmeng.ui.iView.ILoginView;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.StringUtils;
import com.dalreno.huanmeng.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * Countdown thread from the latest successful getCode. Each successful code request replaces
     * it.
     */
    private Thread mThread;
    /**
     * Set to true by a successful code request and cleared only by release(). The countdown sleeps
     * and reports only while it is true, and release() stops the thread only when it is set.
     */
    private boolean mWorking = false;

    public LoginPresenter(Context context, ILoginView iView) {
        super(context, iView);
    }

    /**
     * Rejects an empty phone first, then one that fails StringUtils.isMobileNO. Each failure shows
     * a toast and sends no request.
     */
    public void getCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobileNO(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        NetWorkClient.getInstance().getCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<SmsCodeBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<SmsCodeBean> model) {
                        super.onNext(model);
                        if (model.status && model.getObject() != null) {
                            mWorking = true;
                            // 60-second countdown before a new code can be requested
                            mThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Counts from 59 down to 0 with a one-second sleep before each
                                    // report. The view sees 59 after one second and 0 after sixty
                                    // seconds.
                                    for (int i = 59; i >= 0; i--) {
                                        try {
                                            if (mWorking) {
                                                Thread.sleep(1000L);
                                                iView.showCodeTime(i);
                                            }
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                            mThread.start();
                            // Hands the SMS code from the response to the view right after the
                            // countdown starts.
                            iView.showCode(model.getObject().getSmsCode());
                        }
                    }
                });
    }

    /**
     * Checks run in order: empty phone, invalid phone, empty code. The first failure shows a toast
     * and stops. On success the token is saved, and then the profile is loaded with type 0.
     */
    public void codeLogin(Activity activity, String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!StringUtils.isMobileNO(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        NetWorkClient.getInstance().login(phone, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<LoginData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<LoginData> model) {
                        super.onNext(model);
                        if (model.status && model.getObject() != null) {
                            LoginData data = model.getObject();
                            UserManager.getIns().saveToken(data.getToken());
                            getUserInfo(activity, 0);
                        }
                    }
                });
    }

    /**
     * type 0 is the code-login route and 1 is the visitor route. Any other value saves the profile
     * and posts refresh_login but does not navigate.
     */
    public void getUserInfo(Activity activity, int type) {
        NetWorkClient.getInstance().getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<UserData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseObjectModel<UserData> model) {
                        super.onNext(model);
                        if (model.status && model.getObject() != null) {
                            UserData data = model.getObject();
                            UserManager.getIns().saveUserInfo(data);
                            Log.e(TAG, "onNext: " + JPushInterface.getRegistrationID(context));
                            // Posted for both routes before navigating, after the new user has
                            // been saved.
                            RxBus.getInstance().post("refresh_login");
                            switch (type) {
                                case 0://登录
                                    // Registers the push registration ID for the signed-in user.
                                    // isIsinit then decides what opens next: MainActivity, or
                                    // GesturePasswordCreateActivity with isCreate 1, whose create
                                    // flow later opens MainActivity itself.
                                    pushCode(JPushInterface.getRegistrationID(context));
                                    if (data.isIsinit()) {
                                        context.startActivity(new Intent(context, MainActivity.class).putExtra("access", 1));
                                        activity.finish();
                                    } else {
                                        context.startActivity(new Intent(context, GesturePasswordCreateActivity.class).putExtra("isCreate", 1));
                                        activity.finish();
                                    }

                                    break;
                                case 1://游客登录
                                    context.startActivity(new Intent(context, MainActivity.class).putExtra("access", 1));
                                    activity.finish();
                                    break;
                            }

                        }
                    }
                });
    }

    /**
     * Runs only after saveUserInfo, so getUser() returns the just-saved user, whose id is sent
     * along with the code and 0. It subscribes with the application context and does nothing with
     * the reply.
     */
    private void pushCode(String code) {
        NetWorkClient.getInstance().pushcode(UserManager.getIns().getUser().getId(), code, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context.getApplicationContext()) {
                    @Override
                    public void onNext(BaseObjectModel model) {
                        super.onNext(model);
                    }
                });
    }

    /**
     * The visitor login returns the token itself as the string payload. The token is saved and the
     * profile is loaded with type 1, which opens MainActivity directly.
     */
    public void touristLogin(Activity activity) {
        NetWorkClient.getInstance().loginForVisitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<String> model) {
                        super.onNext(model);
                        if (model.status && model.getObject() != null) {
                            UserManager.getIns().saveToken(model.getObject());
                            getUserInfo(activity, 1);
                        }
                    }
                });
    }

    /**
     * Stops a running countdown in three steps. Clearing mWorking keeps the loop from reporting,
     * interrupt wakes any sleep in progress, and join waits for the thread to end before release
     * returns.
     */
    @Override
    public void release() {
        super.release();
        if (mWorking) {
            mWorking = false;
            mThread.interrupt();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
