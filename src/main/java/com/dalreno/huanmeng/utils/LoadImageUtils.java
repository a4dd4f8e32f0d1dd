/*
 * Loads images into ImageViews through Glide with different crop, placeholder and transition
 * settings. It also measures remote images by decoding them fully and local files by reading only
 * their bounds, and clears Glide's disk and memory caches. Each method that loads into a view
 * returns at once for a null view. Those methods use the application context, so requests follow
 * the app's lifetime rather than an Activity's. They also cache both source and transformed
 * results on disk.
 */
package com.dalreno.huanmeng.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;

import java.util.concurrent.ExecutionException;

public class LoadImageUtils {

    public static void clearImage(ImageView view) {
    }
    /**
     * 展示中心裁剪的200x200图片
     */
    public static void loadCircleImage(Context context, String url, ImageView view) {
        if (view == null) {
            return;
        }
        // override(200, 200) decodes at that fixed size and centerCrop fills it, giving a 200x200
        // square; pic_1 shows while loading and on failure.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.pic_1)
                .error(R.mipmap.pic_1)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // asBitmap decodes an animated GIF as a single still frame.
        Glide.with(context.getApplicationContext()).asBitmap().load(url).apply(requestOptions).into(view);
    }

    public static void loadImage(Context context,String url, ImageView iv, int placid){
        if (iv == null) {
            return;
        }
        Log.e("loadImage", "loadImage: " + url);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placid)
                .error(placid)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loaded as a Drawable, so animated images can play and the cross-fade from the
        // placeholder applies.
        Glide.with(context.getApplicationContext()).load(url).apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    public static void loadImage(Context context,String url, ImageView iv){
        if (iv == null) {
            return;
        }
        // No placeholder or error image is set, so nothing is shown in the view while the request
        // is pending.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context.getApplicationContext()).load(url).apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv);
    }

    /**
     * 展示中心裁剪图片
     */
    public static void loadCenterCropImage(Context context, String url, ImageView view, int placid) {
        if (view == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(placid)
                .error(placid)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context.getApplicationContext()).asBitmap().load(url).apply(requestOptions).into(view);
    }

    /**
     * 按比例缩放居中展示
     */
    public static void loadFitCenterImage(Context context, String url, ImageView view) {
        if (view == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(R.mipmap.pic_1)
                .error(R.mipmap.pic_1)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context.getApplicationContext()).asBitmap().load(url).apply(requestOptions).into(view);
    }

    /**
     * 获取网络图片的高度
     * The load waits for the image, so this must run off the main thread; a failed load gives 0.
     */
    public static int getPicHright(Context context, String url) {
        final int[] height = new int[1];
        try {
            // submit() with no size loads at the image's original dimensions, and get() blocks
            // until Glide finishes, so the whole bitmap is decoded just to read its size.
            Bitmap bitmap = Glide.with(context).asBitmap().
                    load(url).
                    submit().get();
            int width = bitmap.getWidth();
            height[0] = bitmap.getHeight();
            Log.e("width_height", "width " + width + "--------height " + height[0]);
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return height[0];
    }

    /**
     * 获取网络图片的宽度
     * The load waits for the image, so this must run off the main thread; a failed load gives 0.
     */
    public static Integer getPicWidth(Context context, String url) {
        final int[] width = new int[1];
        try {
            width[0] = Glide.with(context).asBitmap().
                    load(url).
                    submit().get().getWidth();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return width[0];
    }

    /**
     * 获取本地图片宽高
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header: decodeFile returns no bitmap but fills
        // outWidth and outHeight. Both are set to -1 if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        return new int[]{options.outWidth,options.outHeight};
    }

    public static void clearCacheDiskSelf() {
        try {
            // Glide's clearDiskCache must not run on the main thread, so on that thread the work
            // moves to a new thread. In that case the log line below only means the thread was
            // started.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MyApplication.getInstance().getBaseContext()).clearDiskCache();
                    }
                }).start();

            } else {
                Glide.get(MyApplication.getInstance().getBaseContext()).clearDiskCache();
            }
            Log.e("clearCacheDiskSelf", "clearCacheDiskSelf: true");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("clearCacheDiskSelf", "clearCacheDiskSelf:false ");
        }
    }

    /**
     * 清理缓存内存
     */
    public boolean clearCacheMemory() {
        try {
            // Glide's clearMemory must run on the main thread, so this clears and returns true
            // only there. From any other thread it clears nothing and returns false.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(MyApplication.getInstance().getBaseContext()).clearMemory();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
