package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 登陆
 */

public interface ILoginView extends IBaseView {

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
