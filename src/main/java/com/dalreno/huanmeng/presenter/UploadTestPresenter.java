/*
 * Lets the user pick one image. setAvatar asks for storage and camera permissions and, once both
 * are granted, opens the multi-image selector limited to one pick with a camera option, using
 * request code 100. The hosting activity must pass its activity result to PhotoResult. PhotoResult
 * hands the first returned path to the view, or shows a failure toast when no path came back.
 */
package com.dalreno.huanmeng.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.ui.activity.MyMultiImageSelectorActivity;
import com.dalreno.huanmeng.ui.iView.UploadTestView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.Observer;

public class UploadTestPresenter extends BasePresenter<UploadTestView> {

    public UploadTestPresenter(Context context, UploadTestView iView) {
        super(context, iView);
    }

    public void setAvatar(final Activity activity) {
        RxPermissions permissions = new RxPermissions(activity);
        // RxPermissions emits a single combined Boolean for the two permissions, which is true
        // only when both are granted. Completion and errors are ignored.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    // 打开相册后选择图片
                    Intent intent = new Intent(activity, MyMultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    // Multi-selection mode capped at one image, with a camera entry. 100 is the
                    // request code that PhotoResult checks.
                    intent.putExtra("select_count_mode", MyMultiImageSelectorActivity.MODE_MULTI);
                    intent.putExtra("max_select_count", 1);
                    activity.startActivityForResult(intent, 100);
                } else {
                    // A denial only shows a toast, and the selector is not opened.
                    Toast.makeText(activity, "----", Toast.LENGTH_LONG).show();

                }

            }
        });
    }

    /**
     * Call this from the activity's onActivityResult. Other request codes and cancelled results
     * are ignored.
     */
    public void PhotoResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Only a successful return for request 100 is handled, and only the first path is used.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList == null || pathList.size() == 0) {
                showToast("获取图片失败");
            } else {
                iView.showImage(pathList.get(0));
            }
        }
    }

}
