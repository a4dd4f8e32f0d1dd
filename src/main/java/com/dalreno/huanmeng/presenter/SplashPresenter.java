/*
 * Presenter for the splash screen that only binds the context and view through BasePresenter and
 * defines no actions.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.ui.iView.ISplashView;

public class SplashPresenter extends BasePresenter<ISplashView> {

    public SplashPresenter(Context context, ISplashView iView) {
        super(context, iView);
    }
}
