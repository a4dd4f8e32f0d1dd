/*
 * Binds the header, list, refresh layout and empty-state views of a FactoryCameraListActivity from
 * a source view hierarchy. Any missing id makes the constructor throw. unbind nulls those fields
 * and drops the target, after which a second call throws.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FactoryCameraListActivity_ViewBinding<T extends FactoryCameraListActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; there are no click listeners here, so only fields are assigned.
   */
  @UiThread
  public FactoryCameraListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.cameraRecyclerView = Utils.findRequiredViewAsType(source, R.id.camera_RecyclerView, "field 'cameraRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    target.noDataLt = Utils.findRequiredViewAsType(source, R.id.no_data_lt, "field 'noDataLt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeated unbind is rejected, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity release its views after unbind.
    target.headerView = null;
    target.cameraRecyclerView = null;
    target.refreshLayout = null;
    target.noDataTv = null;
    target.noDataLt = null;

    this.target = null;
  }
}
