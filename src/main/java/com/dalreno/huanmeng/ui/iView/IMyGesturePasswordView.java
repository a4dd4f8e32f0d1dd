package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 手势密码
 */

public interface IMyGesturePasswordView extends IBaseView{

    /**
     * 显示控件
     */
    void setView();
}
