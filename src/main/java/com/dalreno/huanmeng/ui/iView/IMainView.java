/*
 * Extends IBaseView with one callback that takes a single boolean flag.
 */
package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;

public interface IMainView extends IBaseView {

    void showReadView(boolean isReaded);
}
