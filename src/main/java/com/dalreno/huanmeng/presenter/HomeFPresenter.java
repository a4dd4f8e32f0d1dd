/*
 * Drives the home screen's favourites list and avatar. favoriteParamsList fetches the current
 * user's favourites and pushes them to the view. editFavoriteParams removes one favourite and then
 * reloads the list. getUserInfo refreshes the cached profile and shows its picture path. All
 * results arrive on the main thread and, apart from saving the profile, are dropped once
 * isScreenClosed() reports true.
 */
package com.dalreno.huanmeng.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.HomeFavoriteParamsBean;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IFHomeView;
import com.dalreno.huanmeng.utils.UserManager;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFPresenter extends BasePresenter<IFHomeView> {

    public HomeFPresenter(Context context, IFHomeView iView) {
        super(context, iView);
    }

    /**
     * Does nothing when no user is cached, so in that case the view's refresh indicator is never
     * stopped. While the screen is open, the refresh indicator is ended on every delivered result
     * and on error.
     */
    public void favoriteParamsList() {
        String userId = null;
        if (UserManager.getIns().getUser() != null) {
            userId = UserManager.getIns().getUser().getId();
        }
        if (UserManager.getIns().getUser() != null) {
            NetWorkClient.getInstance().favoriteParamsList(userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseListModel<HomeFavoriteParamsBean>>(context) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e(TAG, "onError: " + e.toString());
                            Log.e(TAG, "onError: " + e.getMessage());
                            // The check comes after logging, so errors are still recorded when the
                            // view is gone.
                            if (isScreenClosed()) {
                                return;
                            }
                            iView.finishRefresh();
                        }

                        @Override
                        public void onNext(BaseListModel<HomeFavoriteParamsBean> model) {
                            super.onNext(model);
                            if (isScreenClosed()) {
                                return;
                            }
                            iView.finishRefresh();
                            // A false status ends the refresh but keeps the list already shown.
                            // For a null or empty list, an empty list is pushed first to clear
                            // stale rows, and then the empty view is shown.
                            if (model.status) {
                                if (model.getList() != null && model.getList().size() > 0) {
                                    iView.showList(model.getList());
                                } else {
                                    iView.showList(new ArrayList<>());
                                    iView.showEmptyView();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Always sends the "remove" action for facoriteId, and userId stays null when no user is
     * cached. Any reply, whatever its status, triggers a list reload. That reload is itself
     * skipped when no user is cached.
     */
    public void editFavoriteParams(String facoriteId) {

        String userId = null;
        if (UserManager.getIns().getUser() != null) {
            userId = UserManager.getIns().getUser().getId();
        }
        NetWorkClient.getInstance().editFavoriteParams(userId, facoriteId, "remove")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel model) {
                        super.onNext(model);
                        favoriteParamsList();
                    }
                });
    }

    public void getUserInfo(Activity activity) {
        NetWorkClient.getInstance().getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<UserData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(BaseObjectModel<UserData> model) {
                        super.onNext(model);
                        // The profile is saved before the isScreenClosed check, so the cache is
                        // updated even after the screen is gone. Only the avatar update on the
                        // view is skipped.
                        if (model.status && model.getObject() != null) {
                            UserData data = model.getObject();
                            UserManager.getIns().saveUserInfo(data);
                            if (isScreenClosed()) {
                                return;
                            }
                            iView.showImagePath(data.getPicpath());
                        }
                    }
                });
    }

}
