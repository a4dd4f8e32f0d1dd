/*
 * Connects CompanyDetailActivity's fields to views under a root view and routes four clickable
 * views to one handler. A view that is both a field and clickable is found once, cast to the
 * field's type and kept for unbinding. unbind clears the seven fields and four listeners once and
 * only once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills CompanyDetailActivity's view fields and sends clicks on back, cameras, navigation and
 * the address to onViewClicked.
 */
public class CompanyDetailActivity_ViewBinding<T extends CompanyDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View leftIvClickView;

  private View rightIvClickView;

  /**
   * navigation_iv has no field on the activity, so this is the binding's only handle on it.
   */
  private View navigationIvClickView;

  private View addressTextViewClickView;

  public CompanyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; castView then throws if the view is not an
    // ImageView, and the description string names the failing field.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftIvClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so one onViewClicked can tell left_iv, right_iv,
        // navigation_iv and address_TextView apart by which view fired.
        target.onViewClicked(p0);
      }
    });
    // title_tv and the fields bound after the address view are display-only and get no listener.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onViewClicked'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_iv, "method 'onViewClicked'");
    navigationIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address text is both shown through its field and clickable, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.address_TextView, "field 'addressTextView' and method 'onViewClicked'");
    target.addressTextView = Utils.castView(view, R.id.address_TextView, "field 'addressTextView'", TextView.class);
    addressTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.updateTimeTextView = Utils.findRequiredViewAsType(source, R.id.updateTime_TextView, "field 'updateTimeTextView'", TextView.class);
    target.companyDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.companyDetail_RecyclerView, "field 'companyDetailRecyclerView'", RecyclerView.class);
    // The cast fails at bind time if the layout's refreshLayout view is of another class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, including those also held for their
    // listeners, so none of them points at a view after this.
    target.leftIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.addressTextView = null;
    target.updateTimeTextView = null;
    target.companyDetailRecyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the views' references to target.
    leftIvClickView.setOnClickListener(null);
    leftIvClickView = null;
    rightIvClickView.setOnClickListener(null);
    rightIvClickView = null;
    navigationIvClickView.setOnClickListener(null);
    navigationIvClickView = null;
    addressTextViewClickView.setOnClickListener(null);
    addressTextViewClickView = null;

    this.target = null;
  }
}
