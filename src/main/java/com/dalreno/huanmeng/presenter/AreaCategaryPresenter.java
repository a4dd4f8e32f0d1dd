/*
 * Loads the area data for the current user and a given equipment area, then drives the view's
 * refresh indicator and its list or empty state. The error path and the data path both end the
 * refresh. A successful response with data shows the list, and one with no object shows the empty
 * view. toSearch opens the factory search screen through the base class's startActivity.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.AreaBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.SearchFactoryActivity;
import com.dalreno.huanmeng.ui.iView.IAreaCategaryView;
import com.dalreno.huanmeng.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AreaCategaryPresenter extends BasePresenter<IAreaCategaryView> {
    public AreaCategaryPresenter(Context context, IAreaCategaryView iView) {
        super(context, iView);
    }

    public void getAreaList(String equipmentAreaId) {
        // The user id is read from UserManager's current user, so a user must be set before this
        // is called. The third argument is always passed as null here.
        NetWorkClient.getInstance().getAreaList(UserManager.getIns().getUser().getId(), equipmentAreaId,null).observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<AreaBean>>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Ending the refresh here as well as in onNext means a failed request still clears
                // the loading state.
                iView.finishRefresh();
            }

            @Override
            public void onNext(BaseObjectModel<AreaBean> model) {
                super.onNext(model);
                iView.finishRefresh();
                // When status is false, only the refresh is finished; neither the list nor the
                // empty view is shown, so the previous content stays on screen.
                if (model.status) {
                    if (model.getObject() != null) {
                        iView.showList(model.getObject());
                    } else {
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
