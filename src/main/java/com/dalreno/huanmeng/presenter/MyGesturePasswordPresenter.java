/*
 * Handles the gesture-password settings screen: closeLock opens the verification screen, and
 * getUserInfo fetches the profile off the main thread, caches it in UserManager and then tells the
 * view to redraw. View updates run on the main thread because results are observed there.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.GesturePasswordVerifyActivity;
import com.dalreno.huanmeng.ui.iView.IMyGesturePasswordView;
import com.dalreno.huanmeng.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyGesturePasswordPresenter extends BasePresenter<IMyGesturePasswordView> {

    public MyGesturePasswordPresenter(Context context, IMyGesturePasswordView iView) {
        super(context, iView);
    }

    public void closeLock() {
        // The extra verifyType with value 2 is passed to GesturePasswordVerifyActivity.
        context.startActivity(new Intent(context, GesturePasswordVerifyActivity.class)
                .putExtra("verifyType", 2));
    }

    public void getUserInfo() {
        NetWorkClient.getInstance().getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<UserData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<UserData> model) {
                        super.onNext(model);
                        // Only a true status with a non-null object saves the user and redraws;
                        // the log line records the JPush registration ID at that point.
                        if (model.status && model.getObject() != null) {
                            UserManager.getIns().saveUserInfo(model.getObject());
                            Log.e(TAG, "onNext: "+ JPushInterface.getRegistrationID(context));
                            iView.setView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are logged after the base subscriber's handling, and the view is
                        // not updated.
                        Log.e(TAG, "onError: "+e.getMessage());
                    }
                });
    }
}
