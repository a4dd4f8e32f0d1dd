package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 消息详情
 */

public interface IMessageDetailView extends IBaseView {
}
