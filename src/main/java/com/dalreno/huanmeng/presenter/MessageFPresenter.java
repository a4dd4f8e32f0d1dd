/*
 * Presenter for the message list, handling the bulk read-all and delete-all actions. Each call
 * runs on the io scheduler, and on a successful status it posts a string event on RxBus so
 * listening screens can refresh.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IFMessageView;
import com.dalreno.huanmeng.utils.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageFPresenter extends BasePresenter<IFMessageView> {
    public MessageFPresenter(Context context, IFMessageView iFMessageView) {
        super(context, iFMessageView);
    }


    /**
     * Posts "READ_ALL_MESSAGE" only when the server reports success; a false status sends nothing.
     */
    public void readAllMessage() {
        NetWorkClient.getInstance().readAllMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context){
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if(baseObjectModel.status){
                            RxBus.getInstance().post("READ_ALL_MESSAGE");
                        }
                    }
                });
    }

    /**
     * Posts the same "DELETE_MESSAGE" event that the single-message delete uses, so one listener
     * covers both cases.
     */
    public void deleteAllMessage() {
        NetWorkClient.getInstance().deleteAllMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context){
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if(baseObjectModel.status){
                            RxBus.getInstance().post("DELETE_MESSAGE");
                        }
                    }
                });
    }
}
