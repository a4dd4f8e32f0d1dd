/*
 * Saves a newly entered gesture password on the server and then decides where the screen goes
 * next. setEditPassword sends the password. Only a response with status true triggers
 * getUserInfo(activity, isCreate, verifyType), which reloads the profile, stores it through
 * UserManager and routes on isCreate, and also on verifyType when isCreate is 2. The verifyType 2
 * branch instead calls closeLock, which toggles the lock flag on the server and then runs the
 * one-argument getUserInfo to reload the profile before finishing. Every request runs on the io
 * scheduler and delivers its result on the main thread, so the routing code may touch the Activity
 * directly.
 */
package com.dalreno.huanmeng.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.MainActivity;
import com.dalreno.huanmeng.ui.iView.IGesturePasswordCreateView;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GesturePasswordCreatePresenter extends BasePresenter<IGesturePasswordCreateView> {

    public GesturePasswordCreatePresenter(Context context, IGesturePasswordCreateView iView) {
        super(context, iView);
    }

    /**
     * Sends the password and chains into the profile reload only when the response has status
     * true. A false status or an error leaves the activity open with no navigation. isCreate and
     * verifyType are only carried through to getUserInfo.
     */
    public void setEditPassword(Activity activity, String password, int isCreate, int verifyType) {
        NetWorkClient.getInstance().setEditPassword(password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel model) {
                        super.onNext(model);
                        if (model.status) {
                            getUserInfo(activity, isCreate, verifyType);
                        }
                    }
                });
    }

    /**
     * Loads the profile and routes by isCreate: 0 just finishes, 1 opens MainActivity with access
     * 1 and finishes, and 2 picks a branch by verifyType. Any other isCreate or verifyType value
     * saves the profile but neither navigates nor finishes. Routing happens only after
     * saveUserInfo, so the screens reached next read the fresh user.
     */
    public void getUserInfo(Activity activity, int isCreate, int verifyType) {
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
                        // Both a true status and a non-null payload are required. Otherwise
                        // nothing is saved and the screen stays open.
                        if (model.status && model.getObject() != null) {
                            UserManager.getIns().saveUserInfo(model.getObject());
                            switch (isCreate) {
                                case 0:
                                    activity.finish();
                                    break;
                                case 1:
                                    context.startActivity(new Intent(context, MainActivity.class).putExtra("access", 1));
                                    activity.finish();
                                    break;
                                case 2:
                                    // For isCreate 2, verifyType 0 also opens MainActivity, 1 also
                                    // posts REFRESH_InputDetail, and 3 only posts. Cases 0, 1 and
                                    // 3 all post FORGET_PASSWORD_COMPELETE and finish, while case
                                    // 2 leaves both the post and the finish to closeLock's
                                    // follow-up.
                                    switch (verifyType) {
                                        case 0:
                                            context.startActivity(new Intent(context, MainActivity.class).putExtra("access", 1));
                                            RxBus.getInstance().post("FORGET_PASSWORD_COMPELETE");
                                            activity.finish();
                                            break;
                                        case 1:
                                            RxBus.getInstance().post("REFRESH_InputDetail");
                                            RxBus.getInstance().post("FORGET_PASSWORD_COMPELETE");
                                            activity.finish();
                                            break;
                                        case 2:
                                            // The activity is not finished here. The one-argument
                                            // getUserInfo finishes it, but only after closeLock's
                                            // request and the profile reload both succeed.
                                            closeLock(activity);
                                            break;
                                        case 3:
                                            RxBus.getInstance().post("FORGET_PASSWORD_COMPELETE");
                                            activity.finish();
                                            break;
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Requests the opposite of the cached isClosepwd flag, so calling it twice flips the setting
     * back. The cached user must already be loaded, because getUser() is dereferenced directly.
     * The reply's status is not checked: any onNext leads to a profile reload so the cached flag
     * follows the server.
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

    /**
     * Reloads the profile after a lock toggle and saves it. It then posts REFRESH_CLOSE_LOCK and
     * FORGET_PASSWORD_COMPELETE before finishing. On error it only logs and leaves the activity
     * open.
     */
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
                        if (model.status && model.getObject() != null) {
                            UserManager.getIns().saveUserInfo(model.getObject());
                            RxBus.getInstance().post("REFRESH_CLOSE_LOCK");
                            RxBus.getInstance().post("FORGET_PASSWORD_COMPELETE");
                            activity.finish();
                        }
                    }
                });
    }

}
