package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 网页
 */
public interface IWebView extends IBaseView {
}
