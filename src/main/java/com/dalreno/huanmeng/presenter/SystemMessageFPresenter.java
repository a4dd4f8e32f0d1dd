/*
 * Loads the system-message list one page at a time and reports the results to the list view. Page
 * 1 is treated as a pull-to-refresh and higher pages as load-more, so the matching spinner is
 * stopped. Requests run on the io scheduler and results arrive on the main thread. Both callbacks
 * return early once isScreenClosed() is true, so no view method runs after that. An empty page 1
 * clears the list and shows the empty view, while an empty later page reports that there is no
 * more data.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.WarningMessageBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IFSystemMessageView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemMessageFPresenter extends BasePresenter<IFSystemMessageView> {

    /**
     * Number of messages asked for per page. It is static, so all instances share it.
     */
    private static int size = 15;

    public SystemMessageFPresenter(Context context, IFSystemMessageView iView) {
        super(context, iView);
    }

    /**
     * 消息列表-系统消息
     */
    public void listSystemMessage(final int page) {
        // Pages start at 1: callers pass 1 to refresh and the next page number to load more.
        NetWorkClient.getInstance().listSystemMessage(page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<WarningMessageBean>>(context) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Once the screen is closed, the base subscriber still handles the error
                        // but the list is left alone.
                        if (isScreenClosed()) {
                            return;
                        }
                        // A failed page 1 stops the refresh, and a failed later page stops the
                        // load-more.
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
                        // Refresh stops on page 1 regardless of status. Load-more stops when a
                        // later page has items or status is false. An empty later page shows no
                        // more data, and an empty first page clears the list and shows the empty
                        // view.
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
