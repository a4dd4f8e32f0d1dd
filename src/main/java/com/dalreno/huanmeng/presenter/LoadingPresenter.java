/*
 * Binds the loading view to the shared presenter base without adding any requests or state of its
 * own.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.ui.iView.ILoadingView;

public class LoadingPresenter extends BasePresenter<ILoadingView> {

    public LoadingPresenter(Context context, ILoadingView iView) {
        super(context, iView);
    }

}
