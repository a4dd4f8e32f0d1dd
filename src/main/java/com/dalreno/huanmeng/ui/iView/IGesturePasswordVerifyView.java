package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 验证手势密码
 */

public interface IGesturePasswordVerifyView extends IBaseView {
}
