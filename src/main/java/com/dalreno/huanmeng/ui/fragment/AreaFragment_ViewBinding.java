/*
 * Connects AreaFragment's layout to its fields. It finds the refresh layout, the area text, three
 * RecyclerViews and four clickable views, assigns each to the fragment, and gives the clickable
 * ones a debounced listener that forwards to onViewClicked. The clicked views are also kept here,
 * so unbind can detach their listeners after nulling the fragment's fields; unbind runs once.
 */
package com.dalreno.huanmeng.ui.fragment;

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
 * Binds the area tab's views into an AreaFragment and sends clicks on the search row, its icon
 * and text, and the map icon to onViewClicked.
 */
public class AreaFragment_ViewBinding<T extends AreaFragment> implements Unbinder {
  /**
   * The bound fragment; cleared by unbind.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View mapImageViewClickView;

  /**
   * This and the next two fields do the same for the search icon, the search text and the search
   * row.
   */
  private View searchImageViewClickView;

  private View searchEditTextClickView;

  private View searchLayoutClickView;

  /**
   * target is final because the four listeners capture it. Each required lookup throws if its id
   * is absent from source.
   */
  public AreaFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.areaTextView = Utils.findRequiredViewAsType(source, R.id.area_TextView, "field 'areaTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_ImageView, "field 'mapImageView' and method 'onViewClicked'");
    target.mapImageView = Utils.castView(view, R.id.map_ImageView, "field 'mapImageView'", ImageView.class);
    mapImageViewClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ImageView, "field 'searchImageView' and method 'onViewClicked'");
    target.searchImageView = Utils.castView(view, R.id.search_ImageView, "field 'searchImageView'", ImageView.class);
    searchImageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search text is bound as a TextView and is clickable, so a tap on it goes to
    // onViewClicked like the icon beside it.
    view = Utils.findRequiredView(source, R.id.search_EditText, "field 'searchEditText' and method 'onViewClicked'");
    target.searchEditText = Utils.castView(view, R.id.search_EditText, "field 'searchEditText'", TextView.class);
    searchEditTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search row gets only a listener and no field; its description names just the method,
    // which is what a missing-view error would report.
    view = Utils.findRequiredView(source, R.id.search_Layout, "method 'onViewClicked'");
    searchLayoutClickView = view;
    // All four listeners call the same onViewClicked, so the clicked View is what tells them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three lists are found after the click setup; no lookup depends on another, so their
    // order does not matter.
    target.areaRecyclerView = Utils.findRequiredViewAsType(source, R.id.area_RecyclerView, "field 'areaRecyclerView'", RecyclerView.class);
    target.factoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.factory_RecyclerView, "field 'factoryRecyclerView'", RecyclerView.class);
    target.catalogueRecyclerView = Utils.findRequiredViewAsType(source, R.id.catalogue_RecyclerView, "field 'catalogueRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Eight fields are nulled here, while four listeners are removed below; the search row has a
    // listener but no field.
    target.refreshLayout = null;
    target.areaTextView = null;
    target.mapImageView = null;
    target.searchImageView = null;
    target.searchEditText = null;
    target.areaRecyclerView = null;
    target.factoryRecyclerView = null;
    target.catalogueRecyclerView = null;

    // Removing the listeners drops the views' references to target.
    mapImageViewClickView.setOnClickListener(null);
    mapImageViewClickView = null;
    searchImageViewClickView.setOnClickListener(null);
    searchImageViewClickView = null;
    searchEditTextClickView.setOnClickListener(null);
    searchEditTextClickView = null;
    searchLayoutClickView.setOnClickListener(null);
    searchLayoutClickView = null;

    this.target = null;
  }
}
