/*
 * Extends IBaseView with callbacks for a paged CameraListBean list: show items, end refresh or
 * load-more, and show the no-more or empty states.
 */
package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.CameraListBean;

import java.util.List;

/**
 * 工厂摄像头列表
 */

public interface IFactoryCameraListView extends IBaseView {
    /**
     * 加载更多结束
     */
    void finishLoadMore();

    /**
     * 显示无更多数据
     */
    void showNoMoreData();

    /**
     * 展示列表
     * @param listBeans
     */
    void showList(List<CameraListBean> listBeans);

    /**
     * 无数据是显示缺省界面
     */
    void showEmptyView();

    /**
     * 关闭刷新
     */
    void finishRefresh();


    /**
     * Passes one CameraListBean along with an int position.
     */
    void showAccessToken(CameraListBean item, int position);
}
