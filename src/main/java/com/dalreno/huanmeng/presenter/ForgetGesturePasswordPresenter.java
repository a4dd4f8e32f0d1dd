/*
 * Drives the forgotten-gesture-password flow. It requests an SMS code and runs a countdown, and it
 * checks a phone number before opening the gesture creation screen. The countdown runs on its own
 * thread, which sleeps one second per step and reports the remaining count to the view. mWorking
 * and mThread are shared between that thread and release. release clears the flag, interrupts the
 * thread and joins it. checkPhone opens GesturePasswordCreateActivity only after the server
 * accepts the number.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.SmsCodeBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.GesturePasswordCreateActivity;
import com.dalreno.huanmeng.ui.iView.IForgetGesturePasswordView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetGesturePasswordPresenter extends BasePresenter<IForgetGesturePasswordView> {

    /**
     * Set only after a successful code request, so it is null until the first countdown starts.
     */
    private Thread mThread;
    /**
     * Becomes true when a countdown starts and false only in release, which uses it to decide
     * whether there is a thread to stop.
     */
    private boolean mWorking = false;

    public ForgetGesturePasswordPresenter(Context context, IForgetGesturePasswordView iView) {
        super(context, iView);
    }

    public void smsCodeForPassword() {
        NetWorkClient.getInstance().smsCodeForPassword().observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<SmsCodeBean>>(context) {
            @Override
            public void onNext(BaseObjectModel<SmsCodeBean> model) {
                super.onNext(model);
                if (model.status) {
                    if (model.getObject() != null) {
                        //验证码倒计时
                        mWorking = true;
                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Counts from 59 down to 0, sixty steps in all. After the first
                                // second the view gets 59, and after the sixtieth it gets 0.
                                for (int i = 59; i >= 0; i--) {
                                    try {
                                        // Once mWorking is cleared, the remaining iterations skip
                                        // both the sleep and the view update.
                                        if (mWorking) {
                                            Thread.sleep(1000);
                                            iView.showCodeTime(i);
                                        }
                                    } catch (InterruptedException e) {
                                        // An interrupt from release lands here. The loop keeps
                                        // going, but mWorking is already false, so the remaining
                                        // steps do nothing.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        mThread.start();
                        // The code from the response goes to the view right after the countdown
                        // thread starts.
                        iView.showCode(model.getObject().getSmsCode());
                    }
                }
            }
        });
    }

    public void checkPhone(final String phone, final int verifyType) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入验证码");
            return;
        }
        NetWorkClient.getInstance().checkPhone(phone).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel>(context) {
            @Override
            public void onNext(BaseObjectModel model) {
                super.onNext(model);
                if (model.status) {
                    // isCreate 2 and verifyType are passed as extras, so they must match the keys
                    // and values that GesturePasswordCreateActivity reads.
                    context.startActivity(new Intent(context, GesturePasswordCreateActivity.class).putExtra("isCreate", 2).putExtra("verifyType", verifyType));
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Only a started countdown is stopped. join waits for the thread to leave its loop, so no
        // showCodeTime call arrives after release returns.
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
