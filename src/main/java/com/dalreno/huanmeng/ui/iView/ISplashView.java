package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 广告
 */

public interface ISplashView extends IBaseView{
}
