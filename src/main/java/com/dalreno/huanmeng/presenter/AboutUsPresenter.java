/*
 * Fetches the about-us record from the server and passes it to the view. The view is updated only
 * when the response reports success and carries a non-null object; a failed status or empty
 * payload leaves the screen untouched.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.AboutUsBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IAboutUsView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutUsPresenter extends BasePresenter<IAboutUsView> {

    public AboutUsPresenter(Context context, IAboutUsView iView) {
        super(context, iView);
    }

    public void aboutUsInfo() {
        // subscribeOn runs the request on the IO pool, and observeOn delivers the callbacks on the
        // main thread, which the view call in onNext needs.
        NetWorkClient.getInstance().aboutUsInfo().observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<AboutUsBean>>(context) {
            @Override
            public void onNext(BaseObjectModel<AboutUsBean> model) {
                super.onNext(model);
                if (model.status) {
                    if (model.getObject() != null) {
                        iView.setView(model.getObject());
                    }
                }
            }
        });
    }
}
