/*
 * Presenter for a single warning message. It can mark the message read, delete it, or fetch the
 * message's parameter record and open the matching detail screen. The read and delete results are
 * broadcast as plain string events on RxBus for other screens to pick up. Each call subscribes on
 * the io scheduler, and callbacks run on the main thread.
 */
package com.dalreno.huanmeng.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.MessagePramsBean;
import com.dalreno.huanmeng.model.WarningMessageBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.CompanyDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateBarChartDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateInputDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateLineChartDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateSwitchDetailActivity;
import com.dalreno.huanmeng.ui.activity.StateUnworkableDetailActivity;
import com.dalreno.huanmeng.ui.iView.IMessageDetailView;
import com.dalreno.huanmeng.utils.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageDetailPresenter extends BasePresenter<IMessageDetailView> {
    public MessageDetailPresenter(Context context, IMessageDetailView iMessageDetailView) {
        super(context, iMessageDetailView);
    }


    public void readMessage(String messageId) {
        NetWorkClient.getInstance().readMessage(messageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        // The refresh event is posted only when the server reports success; a
                        // failed read leaves other screens untouched.
                        if (baseObjectModel.status) {
                            RxBus.getInstance().post("REFRESH_ALL_MESSAGE");
                        }
                    }
                });
    }

    /**
     * The screen is finished only after a successful delete, after "DELETE_MESSAGE" is posted; on
     * failure the activity stays open.
     */
    public void deleteOneMessage(final Activity activity, String messageId) {
        NetWorkClient.getInstance().deleteOneMessage(messageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {
                            RxBus.getInstance().post("DELETE_MESSAGE");
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * Fetches the message's parameters and routes on getParamType, using the case table in the
     * comment below. For example, type 2 opens StateBarChartDetailActivity with the response's
     * paramId. Values outside 1 to 6, a false status or a null object open nothing.
     */
    public void getMessagePrams(final WarningMessageBean warningMessageBean) {
        NetWorkClient.getInstance().getMessagePrams(warningMessageBean.getMessageId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<MessagePramsBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<MessagePramsBean> baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {
                            if (baseObjectModel.getObject() != null) {
                                MessagePramsBean messagePramsBean = baseObjectModel.getObject();
//                                1 小时颗粒度数据折线图界面,2 小时颗粒度数据柱状图界面,3 小时颗粒度数据异常界面,4 小时颗粒度数据录入界面,5 小时颗粒度数据非正常模式开关切换界面,6 企业报警机理查看界面
                                switch (messagePramsBean.getParamType()) {
                                    case 1:
                                        context.startActivity(new Intent(context,StateLineChartDetailActivity.class).putExtra("paramId",messagePramsBean.getParamId()));
                                        break;
                                    case 2:
                                        context.startActivity(new Intent(context,StateBarChartDetailActivity.class).putExtra("paramId",messagePramsBean.getParamId()));
                                        break;
                                    case 3:
                                        context.startActivity(new Intent(context,StateUnworkableDetailActivity.class).putExtra("paramId",messagePramsBean.getParamId()));
                                        break;
                                    case 4:
                                        context.startActivity(new Intent(context,StateInputDetailActivity.class).putExtra("paramId",messagePramsBean.getParamId()));
                                        break;
                                    case 5:
                                        context.startActivity(new Intent(context,StateSwitchDetailActivity.class).putExtra("paramId",messagePramsBean.getParamId()));
                                        break;
                                    // Type 6 passes the factoryId from the original
                                    // warningMessageBean rather than anything from the response,
                                    // and uses the "factoryId" key instead of "paramId".
                                    case 6:
                                        context.startActivity(new Intent(context,CompanyDetailActivity.class).putExtra("factoryId",warningMessageBean.getFactoryId()));
                                        break;
                                }
                            }
                        }
                    }
                });
    }
}
