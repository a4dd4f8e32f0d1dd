// Stand-in for SmartRefreshLayout 1.x's api.RefreshHeader: the header view a SmartRefreshLayout
// shows above its content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    /** Pulled down less than the header height: releasing springs back. */
    int STATE_PULL_DOWN_TO_REFRESH = 0;
    /** Pulled down at least the header height: releasing starts a refresh. */
    int STATE_RELEASE_TO_REFRESH = 1;
    /** OnRefreshListener.onRefresh has been called; waiting for finishRefresh(). */
    int STATE_REFRESHING = 2;
    /** finishRefresh() was called: the content is up to date now. */
    int STATE_REFRESH_FINISH = 3;

    View getView();

    /** colors[0]: background, colors[1]: text. */
    void setPrimaryColors(int... colors);

    void onStateChanged(int state);
}
