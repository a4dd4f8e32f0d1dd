package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.AboutUsBean;

/**
 * 关于我们
 */

public interface IAboutUsView extends IBaseView {

    /**
     * 更新图片等控件
     *
     * @param model
     */
    void setView(AboutUsBean model);
}
