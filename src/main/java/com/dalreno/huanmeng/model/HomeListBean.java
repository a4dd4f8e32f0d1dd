/*
 * Wraps a list of favorite-parameter entries in a Serializable object; the constructor and setter
 * keep the reference they are given rather than a copy.
 */
package com.dalreno.huanmeng.model;

import java.io.Serializable;
import java.util.List;

public class HomeListBean implements Serializable{

    private List<HomeFavoriteParamsBean> homeList;

    public HomeListBean(List<HomeFavoriteParamsBean> homeList) {
        this.homeList = homeList;
    }

    public List<HomeFavoriteParamsBean> getHomeList() {
        return homeList;
    }

    public void setHomeList(List<HomeFavoriteParamsBean> homeList) {
        this.homeList = homeList;
    }
}
