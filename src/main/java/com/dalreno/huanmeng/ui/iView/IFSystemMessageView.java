package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.WarningMessageBean;

import java.util.List;

/**
 * 系统消息
 */

public interface IFSystemMessageView extends IBaseView{

    /**
     * 列表展示
     */
    void showList(List<WarningMessageBean> list);

    /**
     * 加载更多结束
     */
    void finishLoadMore();

    /**
     * 下拉刷新结束
     */
    void finishRefresh();

    /**
     * 显示无更多数据
     */
    void showNoMoreData();

    /**
     * 无数据是显示缺省界面
     */
    void showEmptyView();

}
