/*
 * Toggles the gesture-lock setting from the verify screen and refreshes the cached user
 * afterwards. closeLock sends the inverse of the cached isClosepwd flag, and any reply then
 * triggers getUserInfo, which saves the profile, posts REFRESH_CLOSE_LOCK and finishes the
 * activity. Requests run on the io scheduler and deliver results on the main thread.
 */
package com.dalreno.huanmeng.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IGesturePasswordVerifyView;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GesturePasswordVerifyPresenter extends BasePresenter<IGesturePasswordVerifyView> {

    public GesturePasswordVerifyPresenter(Context context, IGesturePasswordVerifyView iView) {
        super(context, iView);
    }


    /**
     * The cached user must be non-null, because its flag is read directly. The reply's status is
     * not inspected before the profile is reloaded.
     */
    public void closeLock(Activity activity) {
        NetWorkClient.getInstance().closeLock(!UserManager.getIns().getUser().isClosepwd())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel model) {
                        super.onNext(model);
                        getUserInfo(activity);
                    }
                });
    }

    public void getUserInfo(Activity activity) {
        NetWorkClient.getInstance().getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<UserData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseObjectModel<UserData> model) {
                        super.onNext(model);
                        // Only a successful, non-empty profile finishes the activity. Unlike the
                        // create flow, FORGET_PASSWORD_COMPELETE is not posted here, only
                        // REFRESH_CLOSE_LOCK.
                        if (model.status && model.getObject() != null) {
                            UserManager.getIns().saveUserInfo(model.getObject());
                            RxBus.getInstance().post("REFRESH_CLOSE_LOCK");
                            activity.finish();
                        }
                    }
                });
    }
}
