/*
 * Shows the WeChat binding screen for the current user. The activity loads a web page built from
 * NetWorkClient.IP and the stored user id, and it shows a QR code image and a description when the
 * presenter calls showImage. WechatQrcodeActivity_ViewBinding assigns the view fields, so they
 * must be bound before getHeaderView or initView read them. When the stored user has a non-empty
 * gzOpenId, the header's right label becomes an unbind action. Tapping it opens a confirmation
 * dialog, confirming calls presenter.unbindWechat, and showUnbindWechat then clears the label.
 */
package com.dalreno.huanmeng.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.base.BaseHeaderActivity;
import com.dalreno.huanmeng.dialog.Tip2Dialog;
import com.dalreno.huanmeng.model.WechatQrcodeBean;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.presenter.WechatQrcodePresenter;
import com.dalreno.huanmeng.ui.iView.IWechatQrcodeView;
import com.dalreno.huanmeng.utils.LoadImageUtils;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.HeaderView;

public class WechatQrcodeActivity extends BaseHeaderActivity<WechatQrcodePresenter> implements IWechatQrcodeView, HeaderView.OnHeaderClickListener {

    // bound by WechatQrcodeActivity_ViewBinding
    HeaderView headerView;
    ImageView qrcodeIv;
    TextView descTv;
    WebView webView;

    /**
     * Created in initPresenter, and initView and the dialog callback both use it, so initPresenter
     * has to run before either of them.
     */
    private WechatQrcodePresenter presenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wechat_qrcode;
    }

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("微信绑定");
        return headerView;
    }

    @Override
    protected void initPresenter() {
        presenter = new WechatQrcodePresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        Log.e(TAG, "initView: "+ UserManager.getIns().getUser().getId());
        // The page address carries the user id as a query parameter. The presenter gets the
        // WebView together with the address and loads the page into it.
        presenter.initWebView(webView, "http://"+ NetWorkClient.IP +"/web/wechat?userId="+ UserManager.getIns().getUser().getId());
        // The unbind label only appears when the stored user already has a gzOpenId. Otherwise the
        // right label keeps whatever text the layout gave it.
        if(!TextUtils.isEmpty(UserManager.getIns().getUser().getGzOpenId())) {
            headerView.setRightLabelText("解绑");
            headerView.setRightLabelColor(R.color.color_white);
        }
    }

    @Override
    public void showImage(WechatQrcodeBean bean) {
        LoadImageUtils.loadImage(this, bean.getQrcode(), qrcodeIv);
        descTv.setText(bean.getDescription());
    }

    @Override
    public void showUnbindWechat() {
        // Clearing the text hides the label, but onRightTextClicked checks gzOpenId from
        // UserManager and not the label.
        headerView.setRightLabelText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base class has finished its own teardown.
        webView.destroy();
    }

    @Override
    public void onLeftImageClicked() {
        finish();
    }

    @Override
    public void onRightImageClicked() {

    }

    @Override
    public void onRightTextClicked() {
        if(!TextUtils.isEmpty(UserManager.getIns().getUser().getGzOpenId())) {
            Tip2Dialog dialog = new Tip2Dialog(this, getWindowManager(), "你确定解除绑定吗？");
            dialog.show();
            dialog.onClickListener(new Tip2Dialog.MyDialogClickListener() {
                @Override
                public void onDialogClick(View pView, int pPosition) {
                    // Only position 1 starts the unbind request. Any other position closes the
                    // prompt without doing anything.
                    if (pPosition == 1)
                        presenter.unbindWechat();
                }
            });
        }
    }
}
