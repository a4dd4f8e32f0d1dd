/*
 * Loads a factory's camera list and prepares the EZOpenSDK access token before a camera is opened.
 * cameraList refreshes the view. When the server returns no cameras, it passes an empty list and
 * then shows the empty view, so entries from an earlier load disappear. getAccessToken fetches a
 * token and installs it in EZOpenSDK. It then calls showAccessToken with the same camera and index
 * the caller passed, so the view can continue with the item that was chosen.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.CameraListBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IFactoryCameraListView;
import com.videogo.openapi.EZOpenSDK;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FactoryCameraListPresenter extends BasePresenter<IFactoryCameraListView> {
    public FactoryCameraListPresenter(Context context, IFactoryCameraListView iView) {
        super(context, iView);
    }

    public void cameraList(final String factoryId) {
        NetWorkClient.getInstance().cameraList(factoryId).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new BaseSubscriber<BaseListModel<CameraListBean>>(context) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The refresh is also finished on error, so a failed load does not leave
                        // the view refreshing.
                        iView.finishRefresh();

                    }

                    @Override
                    public void onNext(BaseListModel<CameraListBean> model) {
                        super.onNext(model);
                        iView.finishRefresh();
                        if (model.status) {
                            // A null list and a zero-length list are both treated as empty.
                            if (model.getList() != null && model.getList().size() > 0) {
                                iView.showList(model.getList());

                            } else {
                                //加载空数据页面
                                iView.showList(new ArrayList<>());
                                // An empty list is pushed before the empty view, so the view drops
                                // cameras from any earlier successful load.
                                iView.showEmptyView();
                            }

                        }
                    }

                });
    }

    /**
     * cameraListBean and index are only carried through to showAccessToken; this method does not
     * read them.
     */
    public void getAccessToken(final CameraListBean cameraListBean, final int index) {
        NetWorkClient.getInstance().getAccessToken().observeOn(
                AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {
            @Override
            public void onNext(BaseObjectModel<String> tObjectModel) {
                super.onNext(tObjectModel);
                // Both a true status and a code of 200 are required. A true status with any other
                // code is ignored without notifying the view.
                if (tObjectModel.status && tObjectModel.code == 200) {
                    if (tObjectModel.getObject() != null) {
                        //获取监控视频AccessToken
                        EZOpenSDK.getInstance().setAccessToken(tObjectModel.getObject());
                        // The token is installed before this callback, so code run from
                        // showAccessToken already has it in EZOpenSDK.
                        iView.showAccessToken(cameraListBean, index);
                    }
                }
            }
        });
    }
}
