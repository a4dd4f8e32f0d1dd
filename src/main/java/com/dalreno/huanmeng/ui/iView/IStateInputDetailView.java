package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;

import java.util.List;

/**
 * 状态参数录入
 */

public interface IStateInputDetailView extends IBaseView {

    /**
     * 显示数据
     */
    void showList(List<ParamHistoryBean> list);

    /**
     * 加载更多结束
     */
    void finishLoadMore();

    /**
     * 显示无更多数据
     */
    void showNoMoreData();

    /**
     * 展示无数据界面
     */
    void showEmptyView();

    /**
     * 刷新完成
     */
    void finishRefresh();

    /**
     * 展示收藏按钮和收藏状态
     */
    void setFavorite(boolean favorite);

    /**
     * 显示顶部布局
     */
    void showDetialValue(ColumnDataModel dataModel);

    /**
     * 显示开始时间
     */
    void showStartTime(String time, String datetime, boolean isConfim);

    /***
     * 显示结束时间
     */
    void showEndTime(String time, String datatime, boolean isConfim);

    /**
     * 设置控制
     * @param data  item
     */
    void setControl(String data);
}
