/*
 * Drives the profile screen's server actions: toggling two notification flags, refreshing the
 * cached user, checking for a newer app version, logging out and unbinding WeChat. Each network
 * call runs on the io scheduler and delivers its result on the Android main thread through a
 * BaseSubscriber, and each onNext override calls the base onNext first. The two toggles and the
 * unbind end by calling getUserInfo, which saves the fresh profile into UserManager and then asks
 * the view to redraw. Version checking leads into upload, which confirms with a dialog, requests
 * storage and phone-state permissions, and only then starts UpdateService.
 */
package com.dalreno.huanmeng.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.dialog.TipDialog;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.VersionCheckBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.service.UpdateService;
import com.dalreno.huanmeng.ui.activity.LoginActivity;
import com.dalreno.huanmeng.ui.iView.IFMineView;
import com.dalreno.huanmeng.utils.PhoneInfoUtils;
import com.dalreno.huanmeng.utils.UserManager;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.videogo.openapi.EZOpenSDK;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFPresenter extends BasePresenter<IFMineView> {

    public MineFPresenter(Context context, IFMineView iView) {
        super(context, iView);
    }

    //消息提醒设置
    public void alertSetting() {
        // Sends the opposite of the cached alert flag, so the switch flips relative to what
        // UserManager last saved; this needs a non-null cached user. The profile is refetched
        // afterwards so that the cache, and the flag the next toggle reads, match the server.
        NetWorkClient.getInstance().alertSetting(0, !UserManager.getIns().getUser().isAlertKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        getUserInfo();
                    }
                });
    }


    //消息通知设置
    public void notifySetting() {
        // Same pattern as alertSetting but for the notify flag: negate the cached value, then
        // refetch the profile so a second tap toggles from the server's new state.
        NetWorkClient.getInstance().notifySetting(0, !UserManager.getIns().getUser().isNotifyKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        getUserInfo();
                    }
                });
    }

    //获取用户信息
    public void getUserInfo() {
        NetWorkClient.getInstance().getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<UserData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<UserData> model) {
                        super.onNext(model);
                        // The cache is updated even when the screen has closed, and only the view
                        // call is skipped; a false status or a missing object leaves both
                        // untouched.
                        if (model.status && model.getObject() != null) {
                            UserManager.getIns().saveUserInfo(model.getObject());
                            if (isScreenClosed()) {
                                return;
                            }
                            iView.setUserView();
                        }
                    }
                });
    }

    //版本更新
    public void versionCheck(final Activity activity, String num) {
        // While the application reports a download in progress, no request is made and only a
        // toast is shown.
        if (MyApplication.getInstance().isDownLoad()) {
            showToast("正在下载中...");
            return;
        }
        NetWorkClient.getInstance().versionCheck(num)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<VersionCheckBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<VersionCheckBean> model) {
                        super.onNext(model);
                        if (isScreenClosed()) {
                            return;
                        }
                        if (model.status && model.getObject() != null) {
                            VersionCheckBean object = model.getObject();
                            // Compares the server's version code, taken as an integer, with the
                            // installed one: for example, server 12 against installed 11 opens the
                            // upgrade dialog, while 11 against 11 shows the up-to-date toast.
                            if (Integer.valueOf(object.getVersionCode()) > PhoneInfoUtils.getVersionCode(context)) {
                                upload(activity, object.getDownload(), object.getSize());
                            } else {
                                showToast("已经是最新版本了");
                            }
                        }
                    }
                });
    }

    private void upload(final Activity activity, final String downloadUrl, final long size) {
        TipDialog tipDialog = new TipDialog(context, activity.getWindowManager(), "是否确认升级");
        tipDialog.show();
        tipDialog.onClickListener(new TipDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View view, int position) {
                // Only a click reported with position 1 continues; any other position does nothing
                // in this listener.
                if (position == 1) {
                    // RxPermissions emits a single Boolean that is true only when all three
                    // permissions are granted, so one denial blocks the download.
                    new RxPermissions(activity).request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入权限
                            Manifest.permission.READ_EXTERNAL_STORAGE,//读取权限
                            Manifest.permission.READ_PHONE_STATE//读取手机信息权限
                    ).subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                Intent intent = new Intent();
                                intent.setClass(activity, UpdateService.class);
                                intent.putExtra("downloadUrl", downloadUrl);
                                intent.putExtra("downloadSize", size);
                                // The download URL and the size from the server reach
                                // UpdateService only through these two extras.
                                context.startService(intent);
                            } else {
                                showToast("没有权限");
                            }
                        }
                    });
                }
            }
        });
    }

    //退出登录
    public void logout(final Activity activity) {
        TipDialog tipDialog = new TipDialog(context, activity.getWindowManager(), "是否退出登录？");
        tipDialog.show();
        tipDialog.onClickListener(new TipDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View view, int position) {
                if (position == 1) {
                    NetWorkClient.getInstance().logout()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                                @Override
                                public void onNext(BaseObjectModel baseObjectModel) {
                                    super.onNext(baseObjectModel);
                                    // These local logout steps run only after the server call
                                    // reaches onNext. User info and token are cleared, the video
                                    // SDK session is ended, and LoginActivity is opened. The
                                    // current activity is then finished so that it leaves the back
                                    // stack.
                                    UserManager.getIns().clearUserInfo();
                                    UserManager.getIns().saveToken("");
                                    EZOpenSDK.getInstance().logout();
                                    startActivity(LoginActivity.class);
                                    activity.finish();
                                }
                            });
                }
            }
        });

    }

    //微信解绑
    public void unbindWechat() {
        NetWorkClient.getInstance().unbindWechat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        // On a false status no toast is shown and the profile is not refetched.
                        if (baseObjectModel.status) {
                            showToast("解绑成功");
                            getUserInfo();
                        }
                    }
                });
    }
}
