/*
 * Two static helpers: one turns a byte count into short text, the other opens the dialer with a
 * number.
 */
package com.dalreno.huanmeng.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Small shared helpers.
 */
public class CommonUtils {

    /**
     * 文件大小转文字，如 12.3MB。Uses steps of 1000, like UpdateService's downloaded-bytes text that
     * is shown in front of it.
     */
    public static String setSize(long size) {
        // Example: 12345678 bytes is at least 1000000, so 12.345678 is formatted as 12.3MB; the
        // ENGLISH locale keeps a dot as the decimal point.
        if (size >= 1000000000L) {
            return String.format(Locale.ENGLISH, "%.1f", (float) size / 1000000000L) + "GB";
        }
        if (size >= 1000000L) {
            return String.format(Locale.ENGLISH, "%.1f", (float) size / 1000000L) + "MB";
        }
        if (size >= 1000L) {
            return String.format(Locale.ENGLISH, "%.1f", (float) size / 1000L) + "KB";
        }
        return size + "B";
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void callPhone(Activity activity, String tel) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        activity.startActivity(intent);
    }
}
