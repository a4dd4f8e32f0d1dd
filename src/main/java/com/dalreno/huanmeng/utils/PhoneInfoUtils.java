/*
 * Both methods look up the calling package's own PackageInfo with no extra flags and return one
 * field of it.
 */
package com.dalreno.huanmeng.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version information from the PackageManager.
 */
public class PhoneInfoUtils {

    /**
     * 获取版本号，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is an int field, deprecated on newer API levels in favour of a long
            // version code.
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取版本名，取不到时为""
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is returned as stored and can be null if the manifest declares none;
            // only a failed lookup maps to the empty string.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
