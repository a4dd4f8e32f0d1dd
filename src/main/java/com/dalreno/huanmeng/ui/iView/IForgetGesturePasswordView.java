package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 忘记手势密码
 */

public interface IForgetGesturePasswordView extends IBaseView {

    /**
     * 显示验证码倒计时
     * @param second
     */
    void showCodeTime(int second);

    /**
     * 显示验证码
     * @param code
     */
    void showCode(String code);
}
