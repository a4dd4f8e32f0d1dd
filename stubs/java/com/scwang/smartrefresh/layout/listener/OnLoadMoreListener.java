// Stand-in for SmartRefreshLayout 1.x's listener.OnLoadMoreListener: called when the user releases a
// pull-up at the end of the content, or (auto load more) scrolls a RecyclerView content to its end.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
