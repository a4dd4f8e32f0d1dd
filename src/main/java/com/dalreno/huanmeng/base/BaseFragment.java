/*
 * Ties the bus subscription and the view binding to the fragment's view lifecycle. Both are
 * created in onCreateView and released in onDestroyView, so a fragment kept in a back stack or
 * pager subscribes again each time its view is rebuilt. Subclasses supply the layout id and the
 * presenter setup, react to bus strings by overriding handleMessage, and get shortcuts for toasts
 * and navigation.
 */
package com.dalreno.huanmeng.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.ToastUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base for the tab and page fragments. It inflates the layout, binds ButterKnife and subscribes to
 * RxBus strings before initPrersenter runs, so initView finds its views and messages posted during
 * init are delivered. Unlike BaseActivity, every string (including "refresh_login") goes to
 * handleMessage.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {
    /**
     * getClass() returns the runtime subclass, so each fragment logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    private Unbinder unbinder;
    private Subscription rxSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        registerRxBus();
        initPrersenter();
        return view;
    }

    protected abstract int getLayoutResId();

    protected abstract void initPrersenter();

    /**
     * Delivered on the main thread, every string to handleMessage.
     */
    private void registerRxBus() {
        // The subscription is stored so unRegisterRxBus can end it; without that, a destroyed view
        // would keep receiving events.
        rxSubscription = RxBus.getInstance()
                .toObservable(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        // Runs on the main thread because of observeOn above, so overrides may
                        // update views directly.
                        handleMessage(s);
                    }
                });
    }

    /**
     * 处理RxBus消息
     */
    protected void handleMessage(String message) {

    }

    /**
     * 跳转activity
     */
    protected void startActivity(Class classz) {
        startActivity(new Intent(getActivity(), classz));
    }

    /**
     * 显示toast
     */
    protected void showToast(String string) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        ToastUtils.init(getActivity())
                .show(string);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription and the bindings belong to this view; a new view subscribes and binds
        // again in onCreateView.
        unRegisterRxBus();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling it makes a repeated onDestroyView skip unbinding, since a binding's unbind
            // throws IllegalStateException on a second call.
            unbinder = null;
        }
    }

    /**
     * 解绑rxBus
     */
    private void unRegisterRxBus() {
        // The null check covers a view that never subscribed, and the isUnsubscribed check makes
        // repeated calls do nothing.
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
    }
}
