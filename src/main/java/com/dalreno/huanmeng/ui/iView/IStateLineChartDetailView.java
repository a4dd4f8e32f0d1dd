package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;

import java.util.List;

/**
 * 曲线图数据详情
 */

public interface IStateLineChartDetailView extends IBaseView {

    /**
     * 显示数据
     */
    void showList(List<ParamHistoryBean> list);

    /**
     * 显示数据曲线图
     * @param list
     */
    void showBarList(List<ParamHistoryBean> list);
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
     * 展示曲线图无数据
     */
    void showBarEmptyView();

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
    void showStartTime(String time, String date, String timeStamp, boolean isConfirm);

    /**
     * 显示结束时间
     */
    void showEndTime(String time, String date, String timeStamp, boolean isConfirm);
}
