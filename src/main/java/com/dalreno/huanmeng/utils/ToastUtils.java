/*
 * init wraps the application context in a new instance, and show makes a short toast with it. Each
 * call to init creates a fresh object; instances share no state.
 */
package com.dalreno.huanmeng.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Usage: ToastUtils.init(context).show(text). Uses the application context, so any context
 * (activity, service, application) may be passed. Must be called on the main thread.
 */
public class ToastUtils {
    private Context context;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static ToastUtils init(Context context) {
        // Taking the application context keeps a short-lived activity from being held by the
        // instance.
        return new ToastUtils(context.getApplicationContext());
    }

    /**
     * A null text is shown as empty text.
     */
    public void show(String text) {
        Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }
}
