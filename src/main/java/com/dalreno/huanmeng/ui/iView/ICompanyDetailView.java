/*
 * Extends IBaseView with three callbacks: show one FactoryParamsBean, end a refresh, or show the
 * empty state.
 */
package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.FactoryParamsBean;

public interface ICompanyDetailView extends IBaseView {


    /*展示数据*/
    void  showData(FactoryParamsBean item);

    /**
     * 关闭刷新
     */
    void finishRefresh();

    /**
     * 展示无数据界面
     */
    void showEmptyView();

}
