/*
 * Holds two lists read from one response, the areas and the factories, each with a plain getter
 * and setter; either list stays null until it is set.
 */
package com.dalreno.huanmeng.model;

import java.util.List;

public class AreaBean {

    private List<AreaListBean> area;
    private List<FactoryListBean> factory;

    public List<AreaListBean> getArea() {
        return area;
    }

    public void setArea(List<AreaListBean> area) {
        this.area = area;
    }

    public List<FactoryListBean> getFactory() {
        return factory;
    }

    public void setFactory(List<FactoryListBean> factory) {
        this.factory = factory;
    }
}
