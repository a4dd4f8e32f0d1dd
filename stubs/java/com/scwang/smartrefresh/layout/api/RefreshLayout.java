// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout: the members the app calls on the
// interface type (the header creator's layout argument, the listeners' argument).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Colour resource ids: the first is the header's background, the second its text colour.
     */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    /**
     * Ends a running refresh: the header records the update time and slides away.
     */
    RefreshLayout finishRefresh();

    /**
     * true: pulling up only shows "没有更多数据了" and loads nothing; false: load more works again.
     */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
