/*
 * Sends the user to a permission settings screen. On devices whose Build.MANUFACTURER matches the
 * vendor string, it first tries an explicit vendor permission-editor activity and passes this
 * package name as an extra. If that activity cannot be found, it falls back to the standard
 * application-details screen for this package.
 */
package com.dalreno.huanmeng.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the screen where the user can grant this app's permissions.
 */
public class MiuiUtils {

    /**
     * 跳转到权限设置界面：MIUI上是其权限编辑界面，其它系统（或MIUI界面打不开时）是应用详情设置
     */
    public static void jumpToPermissionsEditorActivity(Context context) {
        if (isMIUI()) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // The stack trace is only printed; control then falls through to the generic
                // settings intent.
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity; the platform rejects
        // this start from a non-Activity context.
        context.startActivity(intent);
    }

    private static boolean isMIUI() {
        // The comparison ignores case, and the constant is the receiver, so a null manufacturer
        // simply gives false.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
