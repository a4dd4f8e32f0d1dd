/*
 * Assigns SystemMessageFragment's refresh layout and message RecyclerView from the inflated
 * layout, and clears both on a single unbind call. No clicks are wired.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the system message list's refresh layout and RecyclerView into a SystemMessageFragment.
 */
public class SystemMessageFragment_ViewBinding<T extends SystemMessageFragment> implements Unbinder {
  /**
   * The bound fragment; non-null until unbind.
   */
  protected T target;

  public SystemMessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view is of another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.systemMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.systemMessage_RecyclerView, "field 'systemMessageRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.systemMessageRecyclerView = null;

    this.target = null;
  }
}
