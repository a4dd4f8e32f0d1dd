/*
 * Screens each parsed reply in onNext before the subclass sees it, and sends stream errors to the
 * shared handler. Because a 1001 code is routed through onError, transport failures and expired
 * logins take the same path. Any other failed status only gets its message shown. The subclass's
 * onNext carries on right after, so it must still check status itself.
 */
package com.dalreno.huanmeng.net;

import android.content.Context;

import com.dalreno.huanmeng.model.base.BaseModel;

import rx.Subscriber;

/**
 * Subscriber for the network calls. Errors go to ApiErrorHelper. A reply with code 1001 (login
 * expired) is turned into an ApiException and handed to onError; any other reply with status false
 * has its msg shown by ApiErrorHelper. The subclass calls super.onNext and then reads the status.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    static final int CODE_NOT_LOGIN = 1001;

    protected Context context;
    /**
     * Passed as false by every caller; no loading UI is shown either way.
     */
    protected boolean isShowLoading;

    public BaseSubscriber(Context context) {
        this(context, false);
    }

    public BaseSubscriber(Context context, boolean isShowLoading) {
        this.context = context;
        this.isShowLoading = isShowLoading;
    }

    public BaseSubscriber(boolean isShowLoading, Context context) {
        this(context, isShowLoading);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ApiErrorHelper.handleCommonError(context, e);
    }

    @Override
    public void onNext(T t) {
        // The code is tested before status, so 1001 takes this branch even when status is true,
        // and the else-if stops it from also being reported below. Values that are not a BaseModel
        // pass through untouched.
        if (t instanceof BaseModel && ((BaseModel) t).code == CODE_NOT_LOGIN) {
            onError(new ApiException(CODE_NOT_LOGIN, ((BaseModel) t).msg));
        } else if (t instanceof BaseModel && !((BaseModel) t).status) {
            ApiErrorHelper.handleCommonError(context, new ApiException(((BaseModel) t).code, ((BaseModel) t).msg));
        }
    }
}
