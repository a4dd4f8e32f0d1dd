/*
 * Turns a failed request's Throwable into feedback for the user. Most failures show a toast. When
 * the server reports that the user is not logged in, the stored session is cleared, the login
 * screen opens and every tracked activity is closed. The instanceof checks run in order, and only
 * the first matching branch acts.
 */
package com.dalreno.huanmeng.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.ui.activity.LoginActivity;
import com.dalreno.huanmeng.utils.MyActivityManager;
import com.dalreno.huanmeng.utils.ToastUtils;
import com.dalreno.huanmeng.utils.UserManager;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

public class ApiErrorHelper {

    public static  void handleCommonError(Context mContext, Throwable e) {

        // A non-2xx HTTP response shows a generic unavailable message, not the server's own text.
        if (e instanceof HttpException) {
            ToastUtils.init(mContext).show(mContext.getString(R.string.service_temporarily_unavailable));
        } else if (e instanceof IOException) {
            ToastUtils.init(mContext).show(mContext.getString(R.string.connection_fail));
        } else if (e instanceof ApiException) {
            // Only this one server code leads to a logout; any other ApiException shows its
            // message as a toast.
            if (((ApiException) e).getErrorCode() == BaseSubscriber.CODE_NOT_LOGIN) {
                //后台返回用户未登录
                UserManager.getIns().clearUserInfo();
                UserManager.getIns().saveToken("");
                // Started before the other activities finish, so mContext is still usable; a
                // context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start one.
                Intent intent = new Intent(mContext, LoginActivity.class);
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
                MyActivityManager.finishAllActivity();
            } else {
                ToastUtils.init(mContext).show(e.getMessage());
            }
        } else {
            //数据解析错误不提示
            if(e.getMessage() != null && !e.getMessage().equals(mContext.getString(R.string.data_parsing_failed))) {
                ToastUtils.init(mContext).show(e.getMessage());
            }
        }

    }
}
