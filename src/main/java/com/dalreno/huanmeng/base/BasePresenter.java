/*
 * Gives presenters the context and the view they act on, plus toast and navigation helpers built
 * on that context. Subclasses reach the view through iView and can check isScreenClosed before
 * touching it once a reply arrives.
 */
package com.dalreno.huanmeng.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalreno.huanmeng.utils.ToastUtils;

/**
 * Base for all presenters. It holds the context and the view it was built with; init() hands
 * control to the view's initView().
 */
public class BasePresenter<V extends IBaseView> {
    protected Context context;
    protected V iView;
    protected String TAG = getClass().getSimpleName();

    public BasePresenter(Context context, V iView) {
        this.context = context;
        this.iView = iView;
    }

    /**
     * 初始化，调用界面的initView
     */
    public void init() {
        // Control passes straight back to the view, so the view's setup runs inside whatever calls
        // init.
        iView.initView();
    }

    /**
     * 释放资源，子类按需重写
     */
    public void release() {

    }

    /**
     * True once the activity that the presenter was built with is destroyed. A reply that comes
     * back later still saves its data and posts its events, but leaves that screen's views and
     * activity alone.
     */
    protected boolean isScreenClosed() {
        // A context that is not an Activity, such as an application context, never counts as
        // closed.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /**
     * 显示toast
     */
    protected void showToast(String s) {
        ToastUtils.init(context).show(s);
    }

    /**
     * 跳转activity
     */
    protected void startActivity(Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
