/*
 * Requests the area data for the signed-in user and an equipment area. The call runs on the IO
 * pool and is delivered on the main thread. Each callback checks isScreenClosed first and returns
 * early, so a response that arrives after the screen has gone does not touch the view. Otherwise
 * it ends the refresh and shows the list, or shows the empty view when a successful payload is
 * null. A failed status shows neither. toSearch opens the factory search screen.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.AreaBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.SearchFactoryActivity;
import com.dalreno.huanmeng.ui.iView.IFAreaView;
import com.dalreno.huanmeng.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaFPresenter extends BasePresenter<IFAreaView> {
    public AreaFPresenter(Context context, IFAreaView iView) {
        super(context, iView);
    }

    public void getAreaList(String equipmentAreaId) {
        NetWorkClient.getInstance().getAreaList(UserManager.getIns().getUser().getId(), equipmentAreaId,null).observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<AreaBean>>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base handler still runs before this check, so only the view calls are
                // skipped once the screen is closed.
                if (isScreenClosed()) {
                    return;
                }
                iView.finishRefresh();
            }

            @Override
            public void onNext(BaseObjectModel<AreaBean> model) {
                super.onNext(model);
                if (isScreenClosed()) {
                    return;
                }
                // The refresh is finished before the status is examined, so the spinner stops
                // whether or not the server reports success.
                iView.finishRefresh();
                if (model.status) {
                    if (model.getObject() != null) {
                        iView.showList(model.getObject());
                    } else {
                        // Success with no object is treated as empty data. This differs from a
                        // failed status, which leaves the current content as it is.
                        iView.showEmptyView();
                    }
                }
            }
        });
    }

    public void toSearch() {
        startActivity(SearchFactoryActivity.class);
    }
}
