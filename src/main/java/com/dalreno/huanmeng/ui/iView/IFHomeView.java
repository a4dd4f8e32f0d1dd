package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.HomeFavoriteParamsBean;

import java.util.List;

/**
 * 首页
 */

public interface IFHomeView extends IBaseView {

    /**
     * 展示列表
     * @param list
     */
    void showList(List<HomeFavoriteParamsBean> list);


    /**
     * 显示路线图
     * @param path
     */
    void showImagePath(String path);


    /**
     * 显示无内容界面
     */
    void showEmptyView();

    /**
     * 关闭刷新
     */
    void finishRefresh();
}
