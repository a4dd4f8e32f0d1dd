/*
 * Runs a keyword search for factory areas of the current user and hands the result to the view.
 * The request passes the cached user's id, null for the second parameter and the search key. It
 * runs on the io scheduler and reports on the main thread.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.FactoryListBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.ISearchFactoryView;
import com.dalreno.huanmeng.utils.UserManager;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchFactoryPresenter extends BasePresenter<ISearchFactoryView> {

    public SearchFactoryPresenter(Context context, ISearchFactoryView iView) {
        super(context, iView);
    }

    public void getAreaList(String key) {
        NetWorkClient.getInstance().getSearchAreaList(UserManager.getIns().getUser().getId(), null,
                key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<FactoryListBean>>(context, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Refresh is ended on both error and success, so the view's refresh state
                        // is closed whether the call fails or succeeds.
                        iView.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseListModel<FactoryListBean> model) {
                        super.onNext(model);
                        iView.finishRefresh();
                        if (model.status) {
                            if (model.getList() != null && model.getList().size() > 0) {
                                iView.showList(model.getList());
                            } else {
                                // A null or empty list first replaces the shown data with an empty
                                // list, clearing any earlier results, and then shows the empty
                                // view; a false status changes neither.
                                iView.showList(new ArrayList<FactoryListBean>());
                                iView.showEmptyView();
                            }
                        }
                    }
                });
    }
}
