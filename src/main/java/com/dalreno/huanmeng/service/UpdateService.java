/*
 * Downloads an app package in the background and offers it for installation, showing progress in a
 * quiet notification. onStart reads the URL and expected size from the intent, lazily creates the
 * Handler and NotificationManager, and calls downloadLatestFeature. That method posts the first
 * notification, subscribes to a download whose progress listener feeds updateNotification, copies
 * the body to a timestamped file on an I/O thread, and on the main thread cancels the notification
 * and hands the path to installApk. updateNotification edits the builder that setNotification
 * stored in notificationHashMap for id 111. The application's download flag is set at start and
 * cleared on every outcome.
 */
package com.dalreno.huanmeng.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.format.DateFormat;
import android.util.Log;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.net.OnProgressListener;
import com.dalreno.huanmeng.net.ProgressUpdateEvent;
import com.dalreno.huanmeng.utils.CommonUtils;
import com.dalreno.huanmeng.utils.DownloadImageUtils;
import com.dalreno.huanmeng.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UpdateService extends Service {
    static final String TAG = "DownloadManager";

    private Handler handler;
    /**
     * Both are overwritten by each onStart. downloadSize is 0 when the extra is absent, and it
     * feeds both the notification byte text and the percentage in the copy loop.
     */
    private String downloadUrl;
    private long downloadSize;
    NotificationManager mNotificationManager;
    /**
     * Builders kept per notification id, filled only by setNotification, so later updates can
     * change and re-post the same notification instead of building a new one.
     */
    HashMap<Integer, NotificationCompat.Builder> notificationHashMap = new HashMap<>();
    int counter = 1001;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // With no intent there is no URL to fetch, so nothing starts.
        if (intent == null) {
            return;
        }
        downloadUrl = intent.getStringExtra("downloadUrl");
        downloadSize = intent.getLongExtra("downloadSize", 0);
        Log.e(TAG, "onStart: "+downloadUrl);
        // Created only on the first start and reused by later starts; onStart runs on the main
        // thread, so the Handler posts to the main looper.
        if (handler == null) {
            handler = new Handler();
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Each start begins its own download of the URL just read.
        downloadLatestFeature(MyApplication.getInstance().getApplicationContext(), downloadUrl);
    }

    public void downloadLatestFeature(final Context context, String url) {

        // The first notification is posted through the handler. It also stores the builder that
        // the progress callbacks later read from notificationHashMap.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setNotification("环盟APP更新", "下载中...",111);
            }
        });
        // Marks the application as downloading. onCompleted, onError and installApk each clear the
        // flag.
        MyApplication .getInstance().setDownLoad(true);
        NetWorkClient.createDownload(new OnProgressListener() {
            // volatile because the listener's calling thread sets it and the worker thread started
            // below clears it.
            private volatile boolean handle = false;

            @Override
            public void update(final ProgressUpdateEvent event) {
                System.out.println("event"+(int)(event.getTotalBytesRead()*100 / event.getContentLength()));
                // While one notification update is in flight, further progress events are dropped.
                // The final event, where bytes read equals content length, always goes through so
                // the bar can reach 100.
                if (handle && event.getContentLength() != event.getTotalBytesRead()){
                    return;
                }
                handle = true;
                new Thread(new Runnable(){

                    @Override
                    public void run() {
                        // The percent comes from the event's own counts, so 500,000 of 2,000,000
                        // bytes gives 25. The byte text uses downloadSize from the intent.
                        updateNotification("环盟APP更新",(int)((event.getTotalBytesRead()*100 / event.getContentLength())),downloadSize,111);
                        handle = false;
                    }
                }).start();

            }
        }).downloadLatestFeature(url)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, String>() {
                    // Runs on the io scheduler set by subscribeOn, so the whole body is copied off
                    // the main thread. It returns the absolute path of the written file.
                    @Override
                    public String call(ResponseBody responseBody) {
                        Log.e(TAG, "call: downloadLatestFeature");
                        //这里我直接将下载过程写在这里了
                        System.out.println("开始下载"+responseBody.contentLength());
                        String savePath = null;
                        String fileName = null;
                        FileOutputStream fos = null;
                        try {
                            // The name carries the current time so each download writes its own
                            // file under the Downloads directory's made folder.
                            savePath = getFilePath();
                            fileName = "HuanMeng_"+getCurrentTime()+".apk";

                            long currentLength = 0;
                            File mPath = new File(savePath);
                            // The result of mkdirs is not checked. If the folder is still missing,
                            // opening the FileOutputStream throws an IOException and the catch
                            // below handles it.
                            if (!mPath.exists()) {
                                mPath.mkdirs();
                            }
                            byte[] buff = new byte[1024 * 8];
                            InputStream is = responseBody.byteStream();
                            int len = 0;
                            File file = new File(savePath + "/" + fileName);
                            fos = new FileOutputStream(file);
                            // read returns -1 at end of stream. Each chunk is written with its
                            // real length because the last read may fill only part of the 8 KB
                            // buffer.
                            while ((len = is.read(buff)) != -1) {
                                fos.write(buff, 0, len);
                                currentLength = currentLength + len;
                                // Progress here is only logged. For example, 4,096,000 of
                                // 8,192,000 bytes gives 50.
                                float tempPercentage = (currentLength * 1f / downloadSize)*100;
                                int progress = (int) tempPercentage;
                                System.out.println("progress + "+progress);
                            }
                            // Flushed and closed before the path is returned, so the installer
                            // opens a complete file.
                            fos.flush();
                            fos.close();
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A broken download is no package: null goes to installApk as a failure.
                            responseBody.close();
                            try {
                                if (fos != null) fos.close();
                            } catch (IOException ignored) {
                            }
                            return null;
                        }
                        return savePath+"/"+fileName;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>(context) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        MyApplication .getInstance().setDownLoad(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the network call end here. An IOException caught inside
                        // map returns normally instead and reaches onNext.
                        super.onError(e);
                        MyApplication .getInstance().setDownLoad(false);
                        ToastUtils.init(context).show("下载失败");
                    }

                    @Override
                    public void onNext(String file) {
                        super.onNext(file);

                        // The progress notification is removed before the installer is launched.
                        mNotificationManager.cancel(111);
                        installApk(file,context);
                    }
                });
    }

    /**
     * Clears the download flag. If a file exists at filePath it opens the system package
     * installer; otherwise it shows the failure toast.
     */
    private void installApk(String filePath,Context context){
        MyApplication.getInstance().setDownLoad(false);
        if(DownloadImageUtils.fileIsExists(filePath)){
            ToastUtils.init(context).show("下载完成");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FileProvider gives a content URI, which the read-permission flag above lets the
            // installer open. The authority string must match the provider declared for the app.
            Uri apkUri = FileProvider.getUriForFile(MyApplication.getInstance().getApplicationContext(), "com.dalreno.huanmeng.fileprovider", new File(filePath));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }else {
            ToastUtils.init(context).show("下载失败");
        }

    }

    private static CharSequence getCurrentTime(){
        return DateFormat.format("yyyyMMdd_hhmmss", new Date());
    }

    private  static String getFilePath(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+ "/made";
    }

    /**
     * Shows a finished text with the done icon, then cancels the same notification right away. A
     * builder for notificationId must already be stored by setNotification.
     */
    private void finishedDownload(int notificationId) {
        notificationHashMap.get(notificationId).setContentText("Finished.");
        notificationHashMap.get(notificationId).setSmallIcon(android.R.drawable.stat_sys_download_done);
        mNotificationManager.notify(notificationId, notificationHashMap.get(notificationId).build());
        mNotificationManager.cancel(notificationId);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    }

    /**
     * Edits the stored builder and re-posts it under the same id, so the notification updates in
     * place. With percent 25 and totalBytes 2,000,000 the text starts with 0.5MB/ and is followed
     * by CommonUtils.setSize for the total.
     */
    private void updateNotification(String title,int percent,long totalBytes, int notificationId){
        notificationHashMap.get(notificationId).setContentText(getBytesDownloaded(percent,totalBytes)+CommonUtils.setSize(totalBytes));
        notificationHashMap.get(notificationId).setContentTitle(percent+"% | "+title);
        notificationHashMap.get(notificationId).setProgress(100, percent, false);
        mNotificationManager.notify(notificationId, notificationHashMap.get(notificationId).build());
    }

    private void setNotification( String title,String message, int notificationId) {
        // Cancelling first removes any earlier notification under this id before a fresh builder
        // replaces it.
        mNotificationManager.cancel(notificationId);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(false)
                        .setSmallIcon(R.mipmap.ic_logo);
        // Turns off vibration, sound and lights, and alerts only once, so repeated progress
        // re-posts stay silent on releases before channels.
        mBuilder.setVibrate(null);
        mBuilder.setVibrate(new long[]{0L});
        mBuilder.setSound(null);
        mBuilder.setLights(0, 0, 0);
        mBuilder.setOnlyAlertOnce(true);
        // From Android O a channel is required. Its id is the notification id as text, and low
        // importance with no sound or vibration keeps updates quiet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notificationId+"", title, NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            channel.enableVibration(false);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(notificationId+"");
        }
        mNotificationManager.notify(notificationId, mBuilder.build());
        // Stored after posting; updateNotification and finishedDownload look the builder up here
        // by id.
        notificationHashMap.put(notificationId, mBuilder);


    }

    /**
     * Bytes done are derived from a whole percent, so the figure moves in steps of one percent of
     * the total. Units are decimal: 40 percent of 1,500 is 600 bytes and returns 0.6Kb/. Below
     * 1000 the raw count is used, so 40 percent of 500 returns 200/.
     */
    private String getBytesDownloaded(int progress, long totalBytes){
        //Greater than 1 MB
        long bytesCompleted = (progress * totalBytes)/100;
        if (totalBytes >= 1000000){
            return (""+String.format(Locale.ENGLISH,"%.1f", (float)bytesCompleted/1000000)+ "MB/");
        }
        if (totalBytes >= 1000){
            return (""+String.format(Locale.ENGLISH,"%.1f", (float)bytesCompleted/1000)+ "Kb/");
        }else{
            return (""+bytesCompleted+"/");
        }
    }
}
