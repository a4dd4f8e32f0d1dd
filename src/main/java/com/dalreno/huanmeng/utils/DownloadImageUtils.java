/*
 * Builds timestamped image paths under the external storage root and checks whether a path exists.
 * getSDCardPath returns the root with a trailing slash, or null when storage is not mounted, and
 * the path builders prepend that value.
 */
package com.dalreno.huanmeng.utils;

import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.util.Date;

public class DownloadImageUtils {
    private static String APP_IMAGE_DIR = Environment
            .getExternalStorageDirectory()
            + File.separator
            + Environment.DIRECTORY_DCIM
            + File.separator + "Camera" + File.separator;
    /**
     * 获取保存图片的路径
     */
    private static String getImagePath() {
        return getSDCardPath() + "DCIM/Camera/" + "MADE_IMG_" + getCurrentTime() + ".jpg";
    }

    /**
     * 获取手机目录
     */
    private static String getFilePath() {
        return getSDCardPath() + "DCIM/made/";
    }

    /**
     * 获取系统时间
     */
    private static CharSequence getCurrentTime() {
        // The pattern gives date digits, an underscore, then hour, minute and second. hh is the
        // 12-hour clock, so 3 a.m. and 3 p.m. produce the same hour digits.
        return DateFormat.format("yyyyMMdd_hhmmss", new Date());
    }

    /**
     * 获取SD卡根目录
     */
    public static String getSDCardPath() {
        if (sdCardIsExit()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else {
            return null;
        }
    }

    /**
     * 判断是否有SD卡
     */
    private static boolean sdCardIsExit() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * 判断图片地址是否存在
     *
     * @param strFile 文件路径
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            // Any exception counts as not existing, for example the NullPointerException that new
            // File throws for a null path.
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
