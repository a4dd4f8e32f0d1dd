package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 加载动画
 */
public interface ILoadingView extends IBaseView {
}
