/*
 * Loads the alert-message list one page at a time and passes the results to the list view. Page 1
 * counts as a pull-to-refresh and higher pages as load-more, so the spinner that matches the page
 * is stopped. Requests run on the io scheduler and results arrive on the main thread. Both
 * callbacks stop before touching the view once isScreenClosed() reports true. An empty page 1
 * clears the list and shows the empty view, and an empty later page tells the view that no more
 * data exists.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.WarningMessageBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IFWarningMessageView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WarningMessageFPresenter extends BasePresenter<IFWarningMessageView> {

    /**
     * Number of alert messages asked for per page. It is static, so all instances share it.
     */
    private static int size = 15;

    public WarningMessageFPresenter(Context context, IFWarningMessageView iView) {
        super(context, iView);
    }

    /**
     * 消息列表-预警消息
     */
    public void listAlertMessage(final int page) {
        // Pages start at 1: callers pass 1 to refresh and the next page number to load more.
        NetWorkClient.getInstance().listAlertMessage(page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<WarningMessageBean>>(context) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the screen is closed, the base subscriber still handles the error
                        // but the view is not called.
                        if (isScreenClosed()) {
                            return;
                        }
                        // A failed page 1 ends the refresh, and a failed later page ends the
                        // load-more, so no spinner is left running.
                        if (page > 1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<WarningMessageBean> baseListModel) {
                        super.onNext(baseListModel);
                        if (isScreenClosed()) {
                            return;
                        }
                        // Page 1 always stops refreshing. Later pages stop loading when they
                        // return items or status is false, and signal no more data when empty. An
                        // empty first page clears the list and shows the empty view.
                        if (page == 1) {
                            iView.finishRefresh();
                        }
                        if (baseListModel.status) {
                            if (baseListModel.getList() != null && baseListModel.getList().size() > 0) {
                                if (page > 1) {
                                    iView.finishLoadMore();
                                }
                                iView.showList(baseListModel.getList());
                            } else {
                                if (page > 1) {
                                    //没有更多了
                                    iView.showNoMoreData();
                                } else {
                                    //已经刷新，但是无更多数据
                                    iView.showList(new ArrayList<WarningMessageBean>());
                                    iView.showEmptyView();
                                }
                            }
                        } else if (page > 1) {
                            iView.finishLoadMore();
                        }
                    }
                });


    }

}
