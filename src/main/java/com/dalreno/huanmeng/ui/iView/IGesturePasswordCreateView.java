package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 创建手势密码
 */

public interface IGesturePasswordCreateView extends IBaseView {
}
