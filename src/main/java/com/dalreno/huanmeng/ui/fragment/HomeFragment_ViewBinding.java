/*
 * Assigns HomeFragment's image, swipe-menu list, refresh layout, and bottom and empty text views
 * from the inflated layout, then clears them on a single unbind call. No clicks are wired here.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.widget.swipe.SwipeMenuRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the home tab's views into a HomeFragment.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * The bound fragment; null once unbind has run.
   */
  protected T target;

  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is absent or of another type.
    target.homeImageView = Utils.findRequiredViewAsType(source, R.id.homeImageView, "field 'homeImageView'", ImageView.class);
    // Cast to the app's SwipeMenuRecyclerView widget, so the view at this id must be that class or
    // a subclass, or the lookup throws.
    target.homeRecyclerView = Utils.findRequiredViewAsType(source, R.id.homeRecyclerView, "field 'homeRecyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bottomTextView = Utils.findRequiredViewAsType(source, R.id.bottomTextView, "field 'bottomTextView'", TextView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeImageView = null;
    target.homeRecyclerView = null;
    target.refreshLayout = null;
    target.bottomTextView = null;
    target.emptyTextView = null;

    this.target = null;
  }
}
