/*
 * Lazily creates one shared UserManager that stores the signed-in user, a login token, a cached
 * home list and two boolean flags in private SharedPreferences files. The user and the home list
 * are turned into JSON through JsonParser and then Base64, and are read back by reversing those
 * steps. The token and flags are stored as they are. Every instance method is synchronized on the
 * single instance and writes with commit(), so each write reaches disk before the method returns.
 */
package com.dalreno.huanmeng.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.model.HomeListBean;
import com.dalreno.huanmeng.model.UserData;

public class UserManager {

    /**
     * volatile makes the double-checked lock in getIns work, so no thread sees a reference to a
     * partly built instance.
     */
    private static volatile UserManager mUserManager;

    public static UserManager getIns() {
        if (mUserManager == null) {
            synchronized (UserManager.class) {
                if (mUserManager == null) {
                    mUserManager = new UserManager();
                }
            }
        }
        return mUserManager;
    }

    /**
     * 从缓存里获取的用户
     */
    public synchronized UserData getUser() {
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String encodeUserData = pref.getString("_user", "");
        // When nothing has been saved, or after clearUserInfo, the decoded text is blank and
        // JsonParser returns null, so callers must expect a null user.
        byte[] userBytes = Base64.decode(encodeUserData, Base64.DEFAULT);
        String deUserData = new String(userBytes);
        return JsonParser.deserializeByJson(deUserData, UserData.class);
    }

    /**
     * 保存用户
     *
     * @param userData 用户数据
     */
    public synchronized void saveUserInfo(UserData userData) {
        if (userData == null){
            return;
        }
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String userJson = JsonParser.serializeToJson(userData);
        // Base64.DEFAULT adds line breaks to long output, and decoding with the same flag accepts
        // them. getBytes and new String both use Android's default UTF-8, so the two directions
        // agree.
        String encodeUserData = new String(Base64.encode(userJson.getBytes(), Base64.DEFAULT));
        pref.edit().putString("_user", encodeUserData).commit();
    }

    public synchronized void clearUserInfo() {
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("UserData", Context.MODE_PRIVATE);
        // Overwrites the value instead of removing the key; getUser then returns null.
        pref.edit().putString("_user", "").commit();
    }


    public synchronized void saveToken(String token) {
        SharedPreferences pre = MyApplication.getInstance().getSharedPreferences("user_token", Context.MODE_PRIVATE);
        // Stored in its own preferences file, so clearUserInfo leaves the token in place.
        pre.edit().putString("user_token", token).commit();
    }

    public synchronized String getToken() {
        SharedPreferences pre = MyApplication.getInstance().getSharedPreferences("user_token", Context.MODE_PRIVATE);
        return pre.getString("user_token", "");
    }

    public synchronized void clearPosts() {
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("PostsData", Context.MODE_PRIVATE);
        pref.edit().putString("_posts", "").commit();
    }

    public synchronized void setFirst(Boolean isFirst){
        SharedPreferences pre = MyApplication.getInstance().getSharedPreferences("user_isFirst", Context.MODE_PRIVATE);
        pre.edit().putBoolean("user_isFirst", isFirst).commit();
    }

    public synchronized Boolean isFirst(){
        SharedPreferences pre = MyApplication.getInstance().getSharedPreferences("user_isFirst", Context.MODE_PRIVATE);
        // Reads false until setFirst is called. setFirst unboxes its Boolean, so passing null
        // there throws NullPointerException.
        return pre.getBoolean("user_isFirst", false);
    }

    public synchronized HomeListBean getHomeListBean(){
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("HomeListBean", Context.MODE_PRIVATE);
        String encodeHomeListBean = pref.getString("_home", "");
        // Decoded the same way as getUser; a list that was never saved or was cleared comes back
        // as null.
        byte[] homeListBytes = Base64.decode(encodeHomeListBean, Base64.DEFAULT);
        String deHomeListBean = new String(homeListBytes);
        return JsonParser.deserializeByJson(deHomeListBean, HomeListBean.class);
    }

    public synchronized void saveHomeListBean(HomeListBean homeListBean) {
        if (homeListBean == null){
            return;
        }
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("HomeListBean", Context.MODE_PRIVATE);
        String homeListJson = JsonParser.serializeToJson(homeListBean);
        String encodeHomeListBean = new String(Base64.encode(homeListJson.getBytes(), Base64.DEFAULT));
        pref.edit().putString("_home", encodeHomeListBean).commit();
    }

    public synchronized void clearHomeListBean() {
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences("HomeListBean", Context.MODE_PRIVATE);
        pref.edit().putString("_home", "").commit();
    }

    public synchronized void setShowPipeLine(Boolean show){
        SharedPreferences pre = MyApplication.getInstance().getSharedPreferences("user_ShowPipeLine", Context.MODE_PRIVATE);
        pre.edit().putBoolean("user_ShowPipeLine", show).commit();
    }

    public synchronized Boolean isShowPipeLine(){
        SharedPreferences pre = MyApplication.getInstance().getSharedPreferences("user_ShowPipeLine", Context.MODE_PRIVATE);
        // Also reads false by default. setShowPipeLine unboxes its argument, so it must not be
        // null.
        return pre.getBoolean("user_ShowPipeLine", false);
    }

}
