/*
 * Callbacks for taps on a swipe row's left menu, right menu or body, each given the row's id.
 */
package com.dalreno.huanmeng.widget.swipe;

/**
 * Class: ItemTouchListener
 * Description: 侧滑列表行的点击回调，参数为该行数据的 id。
 */
public interface ItemTouchListener {

    void onLeftMenuClick(String pId);

    void onRightMenuClick(String pId);

    void onItemClick(String pId);
}
