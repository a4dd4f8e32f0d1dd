/*
 * Presenter for the main screen, driving an IMainView through four independent flows. The profile
 * flow loads the user, stores it in UserManager, registers the JPush ID with the server and
 * broadcasts "refresh_login" on RxBus. The location flow asks for permissions through
 * RxPermissions, then starts a LocationUtils client whose results land in this presenter's fields
 * and in MyApplication. The unread flow passes a flag to the view, and the version flow offers a
 * TipDialog that can start UpdateService. Every network call subscribes on the io scheduler and
 * observes on the main thread, so view, dialog and toast work in the callbacks runs on the UI
 * thread.
 */
package com.dalreno.huanmeng.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.dialog.TipDialog;
import com.dalreno.huanmeng.model.LocationAddress;
import com.dalreno.huanmeng.model.LocationErrorInfo;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.VersionCheckBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.service.UpdateService;
import com.dalreno.huanmeng.ui.iView.IMainView;
import com.dalreno.huanmeng.utils.LocationUtils;
import com.dalreno.huanmeng.utils.MiuiUtils;
import com.dalreno.huanmeng.utils.PhoneInfoUtils;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.ToastUtils;
import com.dalreno.huanmeng.utils.UserManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainPresenter extends BasePresenter<IMainView> {
    /**
     * Passed to ActivityCompat.requestPermissions in checkPermissions, so the answer goes to the
     * Activity's onRequestPermissionsResult and never comes back into this presenter.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    private LocationUtils locationUtils;

    private LocationAddress locateAddress;
    /**
     * Starts true and becomes false after the RxPermissions request in locationRxPermissions is
     * denied; getLocation reads it to decide whether to run the extra checkPermissions pass.
     */
    private boolean isNeedCheck = true;
    /**
     * Initialised to true and read only in onLocationFailure, where it decides whether a
     * disabled-location error opens the settings dialog.
     */
    private boolean isPermission = true;
    /**
     * Holds the address text of the most recent successful fix; it stays null until
     * onLocationSuccess first runs.
     */
    private String location;
    public MainPresenter(Context context, IMainView iMainView) {
        super(context, iMainView);
    }

    /**
     * Fetches the profile; the callback saves the user before calling pushCode, because pushCode
     * reads the user id back from UserManager. If status is false or the object is null, nothing
     * is saved, pushed or broadcast.
     */
    public void getUserInfo() {
        NetWorkClient.getInstance().getProfile().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<UserData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<UserData> userBaseObjectModel) {
                        super.onNext(userBaseObjectModel);
                        if (userBaseObjectModel.status && userBaseObjectModel.getObject() != null) {
                            UserManager.getIns().saveUserInfo(userBaseObjectModel.getObject());
                            // The JPush registration ID is read from the SDK at this moment, so it
                            // is sent only after a successful profile load.
                            pushCode(JPushInterface.getRegistrationID(context));
                            Log.e(TAG, "onNext: " + JPushInterface.getRegistrationID(context));
                            // Plain string event on the shared RxBus; any subscriber listening for
                            // "refresh_login" reloads its login-dependent data.
                            RxBus.getInstance().post("refresh_login");
                        }
                    }
                });
    }

    /**
     * Sends the current user's id, the registration ID and the fixed value 0 to the server; the
     * response is only handed to BaseSubscriber, and nothing here inspects it.
     */
    private void pushCode(String registrationID) {
        NetWorkClient.getInstance().pushcode(UserManager.getIns().getUser().getId(),registrationID,0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                    }
                });
    }

    /**
     * 请求定位权限
     */
    public  void locationRxPermissions(final Activity activity) {
        // RxPermissions emits one combined Boolean for the three permissions: true only when all
        // of them are granted, so a single refusal takes the else branch.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean granted) {
                                   if (granted) {
                                       getLocation(activity);
                                   } else {
                                       ToastUtils.init(context).show("没有权限");
                                       showMissingPermissionDialog();
                                       // Cleared only after the dialog is shown, so a later
                                       // getLocation call skips the checkPermissions pass.
                                       isNeedCheck = false;
                                   }
                               }
                           }
                );
    }

    //定位
    private void getLocation(final Activity activity) {
        // RxPermissions has already granted the first three permissions, but needPermissions also
        // lists READ_EXTERNAL_STORAGE and READ_PHONE_STATE, so this pass can still prompt for
        // those; location starts below without waiting for that answer.
        if (isNeedCheck) {
            checkPermissions(activity, needPermissions);
        }

        // A new LocationUtils is built on every call and replaces the previous one in the field.
        // The listener is set before initLocationClient and startLocation so it is in place when
        // the first result arrives.
        locationUtils = new LocationUtils(context);
        //设置定位监听
        locationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationSuccess(LocationAddress locationAddress) {
                locateAddress = locationAddress;
                location=locationAddress.address;
                MyApplication.getInstance().setLocationAddress(locationAddress);
                Log.e(TAG, "onLocationSuccess: " + locationAddress.address);
            }

            @Override
            public void onLocationFailure(LocationErrorInfo locationErrorInfo) {
                Log.e(TAG, "onLocationFailure: " + locationErrorInfo.getErrorCode());
                // Only the ERROR_LOCATION_DISABLED code leads to the settings dialog; every other
                // error code is only logged.
                if(locationErrorInfo.getErrorCode()==LocationUtils.ERROR_LOCATION_DISABLED){
                    // 提示用户打开定位
                    if(isPermission){
                        showMissingPermissionDialog();
                    }
                }
            }

        });
        locationUtils.initLocationClient();
        locationUtils.startLocation();
    }

    /**
     * 定位需要得到权限
     */
    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission
                    .READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * 展示没有权限的对话框
     */
    private AlertDialog builder;
    /**
     * The dialog is kept in the builder field so the negative button and startAppSettings can
     * dismiss this same instance; each call replaces the field. Because setCancelable(false) is
     * set, back and outside taps do not close it, so the user must pick a button.
     */
    private void showMissingPermissionDialog() {
        builder = new AlertDialog.Builder(context)
                .setTitle(R.string.notifyTitle)
                .setMessage(R.string.notifyMsg)
                // 取消, 关闭对话框
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.dismiss();
                            }
                        })
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .setCancelable(false)
                .create();
        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        // Opens the permission editor through MiuiUtils first, then dismisses the dialog that
        // triggered it.
        MiuiUtils.jumpToPermissionsEditorActivity(context);
        builder.dismiss();
    }

    /**
     * 请求尚未授予的权限
     */

    private void checkPermissions(Activity activity, String... needPermissions) {
        // Builds the list of permissions still to ask for and issues one system request for them;
        // an empty list means no request at all.
        List<String> needRequestPermissionList = findDeniedPermissions(needPermissions, activity);
        if (null != needRequestPermissionList && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(activity, needRequestPermissionList.toArray(
                    new String[needRequestPermissionList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 找出未授予或需要说明的权限
     */
    private List<String> findDeniedPermissions(String[] needPermissions, Activity activity) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String perm : needPermissions) {
            // A permission is queued when it is not granted, or when the system says a rationale
            // should be shown. For example, a granted ACCESS_FINE_LOCATION is skipped, while a
            // READ_PHONE_STATE that was denied before is added.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }


    /**
     * Fetches the unread flag and passes it to showReadView only when status is true and the
     * Boolean is non-null; otherwise the view is not called.
     */
    public void getUnread(){
        NetWorkClient.getInstance().getUnread()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(context){
                    @Override
                    public void onNext(BaseObjectModel<Boolean> object) {
                        super.onNext(object);
                        if(object.status){
                            if(object.getObject()!=null){
                                iView.showReadView(object.getObject());
                            }
                        }
                    }
                });
    }

    /**
     * Returns early with a toast while MyApplication reports a download in progress, so a second
     * check cannot open another update prompt at the same time.
     */
    public void versionCheck(final Activity activity, String vtype) {
        if(MyApplication.getInstance().isDownLoad()){
            showToast("正在下载中...");
            return;
        }

        NetWorkClient.getInstance().versionCheck(vtype)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<VersionCheckBean>>(context){
                    @Override
                    public void onNext(BaseObjectModel<VersionCheckBean> object) {
                        super.onNext(object);
                        if(object.status){
                            if(object.getObject()!=null){
                                VersionCheckBean versionCheckBean=object.getObject();
                                // Both versions are compared as integers. For example, a server
                                // value of "12" against an installed 11 opens the prompt, while 11
                                // or lower does nothing.
                                int newVersionCode=Integer.valueOf(versionCheckBean.getVersionCode());
                                int oldVersionCode= PhoneInfoUtils.getVersionCode(context);
                                if(newVersionCode>oldVersionCode){
                                    //说明有新的版本
                                    upload(activity,versionCheckBean.getDownload(),versionCheckBean.getSize());

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shows the upgrade prompt; only which == 1 continues. That branch requests storage and
     * phone-state permissions and, once all are granted, starts UpdateService with the URL and
     * size as extras.
     */
    private void upload(final Activity activity, final String download, final long size) {
        final TipDialog tipDialog = new TipDialog(context, activity.getWindowManager(), "有新版本，是否升级");
        tipDialog.show();
        tipDialog.onClickListener(new TipDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View view, int which) {
                if (which == 1) {
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    rxPermissions.request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(Boolean bool) {
                                    // True only if all three permissions were granted; any refusal
                                    // shows a toast and starts no download.
                                    if (bool) {
                                        Intent intent = new Intent();
                                        intent.setClass(activity, UpdateService.class);
                                        intent.putExtra("downloadUrl", download);
                                        intent.putExtra("downloadSize",size);
                                        // The intent is built against the activity, but the
                                        // service is started through the presenter's context.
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
}
