/*
 * Lets the user pick a picture and upload it to a storage server, showing progress and speed. A
 * click on the image asks the presenter to choose a photo, and showImage, the view callback,
 * records picPath. A click on the text fetches an upload token over the network; on success,
 * onNext uploads picPath with that token. Progress from the upload feeds updateStatus, which
 * throttles updates, formats the speed with formatSpeed and updates the views on the main thread.
 * An image must already be chosen before the upload text is clicked, since the upload reads
 * picPath.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.model.TestData;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.presenter.UploadTestPresenter;
import com.dalreno.huanmeng.ui.iView.UploadTestView;
import com.dalreno.huanmeng.utils.LoadImageUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadTestActivity extends BaseActivity<UploadTestPresenter> implements UploadTestView {

    /**
     * Bytes per kilobyte and kilobytes per megabyte, both as used in formatSpeed.
     */
    private static final int FZ_KB = 1024;
    ImageView uploadImageView;
    TextView uploadTextView;
    ProgressBar uploadProgressbar;
    TextView uploadPercentageTextView;
    TextView uploadSpeedTextView;

    private UploadTestPresenter presenter;
    private String picPath;

    private UploadManager uploadManager;

    /**
     * Size of the file being uploaded, used to turn a progress fraction into a byte offset.
     */
    private long uploadFileLength;

    /**
     * Time and byte offset of the last accepted progress update. Both are reset when an upload
     * starts, so the first speed is measured from the start.
     */
    private long uploadLastTimePoint;
    private long uploadLastOffset;

    @Override
    protected void initPresenter() {
        presenter = new UploadTestPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {

    }

    /**
     * Dispatches the clicks wired up by the view binding; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upload_ImageView:
                presenter.setAvatar(this);
                break;
            case R.id.upload_TextView:
                getToken();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.PhotoResult(requestCode, resultCode, data, this);
    }

    @Override
    public void showImage(String picPath) {
        // The stored path is what getToken later uploads; a new pick replaces it.
        this.picPath = picPath;
        LoadImageUtils.loadImage(this, picPath, uploadImageView);
    }

    private void getToken() {
        // The token request runs on an io thread and its callbacks arrive on the main thread; the
        // upload itself is started from onNext.
        NetWorkClient.getInstance().getToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<TestData>(this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(final TestData s) {
                        super.onNext(s);
                        // s.getData() is the upload token that is passed to put below.
                        Log.e(TAG, "onNext: " + s.getData());
                        final File file = new File(picPath);
                        // Only a progress handler is supplied; the other options are left null or
                        // false.
                        UploadOptions options = new UploadOptions(null, null, false,
                                new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {
                                        Log.e("qiniu", key + ": " + percent);
                                        updateStatus(percent);
                                    }
                                }, null);
                        // Resets the throttle state just before put, so updateStatus measures its
                        // first interval from now and from offset 0.
                        long startTime = System.currentTimeMillis();
                        uploadFileLength = file.length();
                        uploadLastTimePoint = startTime;
                        uploadLastOffset = 0;
                        // 上传地址：本机的服务（NetWorkClient.IP）
                        UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{NetWorkClient.IP})).build());

                        //上传到七牛的文件名，按当前时间生成
                        String key = "icon_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                        Log.i(TAG, "picPath: " + picPath);
                        // The key is "icon_" followed by the local time to the second, so two
                        // uploads started within the same second get the same key.
                        uploadManager.put(picPath, key, s.getData(),
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        /**
                                         * info 上传信息和错误信息
                                         * key  存储在服务器上的图片名称
                                         */
                                        //如果成功
                                        if (info.isOK()) {
                                            //图片链接由域名+key值组成
                                            String picUrl = "http://uploads.example/" + key;
                                            // On success only the resulting URL is logged; no view
                                            // shows it.
                                            Log.i(TAG, "complete: " + picUrl);
                                        } else {
                                            // On failure the ResponseInfo, which carries the error
                                            // details, is logged.
                                            Log.e(TAG, "complete: " + info.toString());

                                        }

                                    }
                                }, options);
                    }
                });
    }

    /**
     * Throttles updates: a call within 100 ms of the last accepted one is dropped, except the
     * final one (100 %), which the bar must not miss. Example: a
     * 2,000,000-byte file at 0.5 gives offset 1,000,000; after 800,000 bytes and 200 ms the speed
     * is 200,000 bytes over 200 ms, which shows "976.56 KB/s".
     */
    private void updateStatus(final double percentage) {
        long now = System.currentTimeMillis();

        long interval = now - uploadLastTimePoint;
        // The final 1.0 passes even within 100 ms, so interval can be 0. formatSpeed then divides
        // by zero in double arithmetic and shows Infinity or NaN.
        if (interval <= 100 && percentage < 1) {
            return;
        }

        long offset = (long) (percentage * uploadFileLength);
        // Measured against the last accepted update, so bytes reported by dropped calls are
        // counted in the next speed.
        long increased = offset - uploadLastOffset;
        final String speed = formatSpeed(increased, interval);
        uploadLastTimePoint = now;
        uploadLastOffset = offset;

        // Progress callbacks are not assumed to arrive on the main thread, so the view writes are
        // posted there.
        AsyncRun.runInMain(new Runnable() {
            @Override
            public void run() {
                // Truncates rather than rounds: 0.999 shows 99 %, and only 1.0 shows 100 %.
                int progress = (int) (percentage * 100);
                uploadProgressbar.setProgress(progress);
                uploadPercentageTextView.setText(progress + " %");
                uploadSpeedTextView.setText(speed);
            }
        });
    }

    /**
     * 格式化速度
     */
    public static String formatSpeed(double increaseByte, double time) {
        // Converts bytes per millisecond to KB per second. For example, 3,000,000 bytes over 1000
        // ms gives 2929.6875, which the check below turns into "2.86 MB/s".
        double xx = (increaseByte * 1000) / time / FZ_KB;
        String unit = "KB/s";

        String speedString = String.format(Locale.getDefault(), "%.2f %s", xx, unit);
        // Compares the truncated value, so 1024.9 KB/s stays in KB/s and only 1025 and above
        // switch to MB/s.
        if ((int) xx > FZ_KB) {
            speedString = String.format(Locale.getDefault(), "%.2f %s", (xx / FZ_KB), "MB/s");
        }
        return speedString;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the views in the activity's window, so it works only if the
        // layout from getLayoutID is already set here; otherwise the required-view lookups throw.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutID() {
        // The layout must contain every id that UploadTestActivity_ViewBinding requires.
        return R.layout.activity_upload_test;
    }

}
