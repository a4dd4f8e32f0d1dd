/*
 * Extends IBaseView with callbacks to show a FactoryListBean list, show the empty view, or end a
 * refresh.
 */
package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.FactoryListBean;

import java.util.List;

/**
 * 搜索工厂
 */

public interface ISearchFactoryView extends IBaseView {

    void showList(List<FactoryListBean> listBean);

    /**
     * 显示缺省界面
     */
    void showEmptyView();

    /**
     * 关闭刷新
     */
    void finishRefresh();
}
