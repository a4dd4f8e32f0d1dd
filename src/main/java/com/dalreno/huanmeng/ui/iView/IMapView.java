package com.dalreno.huanmeng.ui.iView;

import com.dalreno.huanmeng.base.IBaseView;
import com.dalreno.huanmeng.model.FactoryMapListBean;
import com.dalreno.huanmeng.model.PipelistLineBean;

import java.util.List;

/**
 * 地图列表
 */

public interface IMapView  extends IBaseView {

    /**
     * 展示列表
     * @param list
     */
    void showList(List<FactoryMapListBean> list);


    //展示管网列表
    void showPipelist(List<PipelistLineBean> pipelistBeans);

    //展示节点列表
    void showPipeNodeList(List<FactoryMapListBean> list);
}
