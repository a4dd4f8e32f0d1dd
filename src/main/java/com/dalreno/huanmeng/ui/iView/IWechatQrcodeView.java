package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.WechatQrcodeBean;

/**
 * 微信二维码
 */

public interface IWechatQrcodeView extends IBaseView {

    /**
     * 显示二维码图
     * @param model
     */
    void showImage(WechatQrcodeBean model);

    /**
     * 未绑定微信时显示
     */
    void showUnbindWechat();
}
