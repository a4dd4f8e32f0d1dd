package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 消息
 */

public interface IFMessageView extends IBaseView {
}
