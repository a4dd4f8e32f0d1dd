/*
 * Launches route planning in the Amap or Tencent Map app and converts coordinate pairs between the
 * BD-09 and GCJ-02 systems. Each launch method builds that app's URI scheme string, pins the
 * intent to the app's package and starts it, so callers can check isInstallByRead first. Both
 * conversion methods return {latitude, longitude}, which is the reverse of their internal x/y
 * working order.
 */
package com.dalreno.huanmeng.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.dalreno.huanmeng.application.MyApplication;

public class AMapUtils {
    private static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;//用于坐标的转换
    public static double pi = 3.14159265358979324;

    /**
     * 调用高德地图提供的接口
     * @param context  上下文
     * @param sourceApplication  调用方名称
     * @param sname  起点名称（未使用）
     * @param dlat  目标纬度
     * @param dlon  目标经度
     * @param dev  是否是伪坐标
     * @param style  路线规划方式
     * @param dname  目标名称
     * @param t 导航类型
     */
    public static void goToNaviActivity(Context context, String sourceApplication,
                                        String sname, String dlat, String dlon,
                                        String dev, String style, String dname, String t) {

        // Each value is appended exactly as given, with no encoding, so callers must pass text
        // that is already valid inside a query string.
        StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan?")
                .append("sourceApplication=").append(sourceApplication)

                .append("&dlat=").append(dlat)
                .append("&dlon=").append(dlon)
                .append("&dev=").append(dev)
                .append("&style=").append(style)
                .append("&dname=").append(dname)
                .append("&t=").append(t);

        Intent intent = new  Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
        // Pinning the package sends the intent only to the Amap app. If that app is not installed,
        // startActivity throws ActivityNotFoundException rather than offering a chooser.
        intent.setPackage("com.autonavi.minimap");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }
    /**
     * 调用腾讯地图
     *
     * @param context 上下文
     * @param destinationName    目标地址 名称（未使用）
     */
    public static void openTencentMap(Context context,
                                      double destinationLatitude,
                                      double destinationLongitude,
                                      String destinationName,
                                      String referer) {
        // tocoord is written as latitude,longitude, which matches the {lat, lon} order returned by
        // bd09_To_Gcj02. The drive type and policy=0 are fixed.
        StringBuffer stringBuffer =
                new StringBuffer("qqmap://map/routeplan?type=drive&policy=0")
                        .append("&referer=").append(referer)
                        .append("&tocoord=").append(destinationLatitude).append(",").append(destinationLongitude);
        Log.e("openTencentMap", "openTencentMap: "+ Uri.parse(stringBuffer.toString()));

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.tencent.map");
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }
    /**
     * 判读APP是否被安装
     */
    public static boolean isInstallByRead(String packageName) {
        // Asks the package manager: another app's /data/data/<packageName> cannot be seen from here.
        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is
            // installed, and that exception becomes false. Flags 0 request no extra package
            // details.
            MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度坐标系转腾讯坐标系和高德地图坐标系，返回 {纬度, 经度}
     */
    public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        // Removes the fixed BD-09 offset, then works in polar form and subtracts small sine and
        // cosine corrections from the radius and the angle.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lng};
    }

    /**
     * 腾讯,高德坐标系转百度坐标系，返回 {纬度, 经度}
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        // gcj02_To_Bd09 adds the same correction terms that bd09_To_Gcj02 subtracts, but computes
        // them from the GCJ-02 input. A round trip therefore lands close to the start point but
        // not exactly on it.
        double z = Math.sqrt(gg_lon * gg_lon + gg_lat * gg_lat) + 0.00002 * Math.sin(gg_lat * x_pi);
        double theta = Math.atan2(gg_lat, gg_lon) + 0.000003 * Math.cos(gg_lon * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

}
