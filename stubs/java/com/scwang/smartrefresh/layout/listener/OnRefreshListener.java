// Stand-in for SmartRefreshLayout 1.x's listener.OnRefreshListener: called when the user releases a
// pull-down that went past the header height.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
