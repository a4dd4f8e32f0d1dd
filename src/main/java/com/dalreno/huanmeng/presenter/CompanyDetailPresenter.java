/*
 * Loads a factory's parameter data and lets the user add a parameter to favourites or remove it.
 * editFavoriteParams sends the change. On success it posts a refresh message over RxBus and
 * reloads the same factory through getFactoryParams, so the detail screen re-renders with the new
 * favourite state. factoryId is declared final so the reload inside the callback can use it.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.FactoryParamsBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.ICompanyDetailView;
import com.dalreno.huanmeng.utils.RxBus;
import com.dalreno.huanmeng.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompanyDetailPresenter extends BasePresenter<ICompanyDetailView> {
    public CompanyDetailPresenter(Context context, ICompanyDetailView iView) {
        super(context, iView);
    }

    public void getFactoryParams(final String factoryId) {
        NetWorkClient.getInstance().getFactoryParams(UserManager.getIns().getUser().getId(), factoryId).observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<FactoryParamsBean>>(false, MyApplication.getInstance().getBaseContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Finishing the refresh on error as well as in onNext ensures a failed load still
                // stops the loading indicator.
                iView.finishRefresh();
            }

            @Override
            public void onNext(BaseObjectModel<FactoryParamsBean> model) {
                super.onNext(model);
                iView.finishRefresh();
                // A false status ends the refresh without showing data or the empty view.
                if (model.status) {
                    if (model.getObject() != null) {
                        iView.showData(model.getObject());
                    } else {
                        iView.showEmptyView();
                    }
                }
            }
        });
    }


    public void editFavoriteParams(final String factoryId, String paramsId, boolean checked) {
        // The checked flag is the item's current state. Checked means it is already a favourite,
        // so the request sends "remove"; unchecked sends "add".
        String actionType;
        if (checked) {
            //取消收藏
            actionType = "remove";
        } else {
            //添加收藏
            actionType = "add";
        }
        NetWorkClient.getInstance().editFavoriteParams(UserManager.getIns().getUser().getId(), paramsId, actionType).observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel>(context) {
            @Override
            public void onNext(BaseObjectModel model) {
                super.onNext(model);
                if (model.status) {
                    // Listeners on RxBus must compare against this exact string, so changing it on
                    // one side alone stops the home list from refreshing.
                    RxBus.getInstance().post("COLLECT_REFRESH_HOME");//刷新首页收藏列表
                    // The screen is reloaded from the server after a change instead of being
                    // toggled locally, so it reflects the stored state. This only runs when status
                    // is true, so a rejected change leaves the display as it was.
                    getFactoryParams(factoryId);
                }
            }
        });
    }
}
