/*
 * Declares the view-setup callback that implementing views must provide.
 */
package com.dalreno.huanmeng.base;

public interface IBaseView {
    /**
     * 初始化控件
     */
    void initView();
}
