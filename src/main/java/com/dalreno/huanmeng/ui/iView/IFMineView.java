/*
 * Extends IBaseView with a single callback, setUserView, which takes no arguments.
 */
package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

/**
 * 我的
 */

public interface IFMineView extends IBaseView {

    void setUserView();
}
