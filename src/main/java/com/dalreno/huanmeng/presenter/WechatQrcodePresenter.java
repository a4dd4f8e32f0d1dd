/*
 * Drives the WeChat binding screen over the shared network service. Each request is subscribed on
 * the io scheduler, and its result is delivered on the main thread. Each subscriber calls
 * super.onNext first, so expired logins and error messages are handled before status is read. A
 * successful unbind shows feedback and updates the view, then refetches the profile so the saved
 * user matches the server.
 */
package com.dalreno.huanmeng.presenter;

import android.content.Context;
import android.webkit.WebView;

import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.UserData;
import com.dalreno.huanmeng.model.WechatQrcodeBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IWechatQrcodeView;
import com.dalreno.huanmeng.utils.UserManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * WeChat binding screen: the binding page, the official account's QR code, and unbinding.
 */
public class WechatQrcodePresenter extends BasePresenter<IWechatQrcodeView> {

    public WechatQrcodePresenter(Context context, IWechatQrcodeView iView) {
        super(context, iView);
    }

    /**
     * Loads the binding page into webView, then asks for the QR code shown beside it.
     */
    public void initWebView(WebView webView, String url) {
        WebPresenter.loadPage(webView, url);
        // The QR request starts as soon as the page load is issued; it does not wait for the page
        // to finish.
        getWechatQrcode();
    }

    //微信二维码
    public void getWechatQrcode() {
        NetWorkClient.getInstance().getWechatQrcode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<WechatQrcodeBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<WechatQrcodeBean> model) {
                        super.onNext(model);
                        // With status false, the message has already been shown by super.onNext;
                        // with a null object, nothing happens at all.
                        if (model.status && model.getObject() != null) {
                            iView.showImage(model.getObject());
                        }
                    }
                });
    }

    //微信解绑
    public void unbindWechat() {
        NetWorkClient.getInstance().unbindWechat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        if (baseObjectModel.status) {
                            showToast("解绑成功");
                            iView.showUnbindWechat();
                            // The profile is fetched only after a confirmed unbind, so a failed
                            // unbind leaves the saved user as it was.
                            getUserInfo();
                        }
                    }
                });
    }

    /**
     * Reloads the profile so the stored user no longer carries the WeChat binding.
     */
    private void getUserInfo() {
        NetWorkClient.getInstance().getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<UserData>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<UserData> model) {
                        super.onNext(model);
                        if (model.status && model.getObject() != null) {
                            // Only a complete profile replaces the saved one; a failed reply keeps
                            // the old data.
                            UserManager.getIns().saveUserInfo(model.getObject());
                        }
                    }
                });
    }
}
