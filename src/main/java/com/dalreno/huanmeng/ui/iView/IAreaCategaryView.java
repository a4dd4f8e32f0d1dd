package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.AreaBean;

/**
 * 区域
 */

public interface IAreaCategaryView extends IBaseView {

    /**
     * 展示列表
     * @param model
     */
    void showList(AreaBean model);

    /**
     * 无内容
     */
    void showEmptyView();

    /**
     * 关闭刷新
     */
    void finishRefresh();
}
