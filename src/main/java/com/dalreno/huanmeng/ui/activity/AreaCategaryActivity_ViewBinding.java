/*
 * Binds AreaCategaryActivity's views by id and sends clicks from five of them to its
 * onViewClicked. The constructor finds each required view, casts it to the field's type and stores
 * it on the target. Views that carry a click listener are also kept here so unbind can detach
 * them. unbind clears every field and listener, and it can only run once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AreaCategaryActivity_ViewBinding<T extends AreaCategaryActivity> implements Unbinder {
  /**
   * Set to null by unbind; the null check there is what rejects a second call.
   */
  protected T target;

  /**
   * Each clickable view is kept so unbind can remove its listener without looking the view up
   * again.
   */
  private View backClickView;

  private View searchImageClickView;

  private View searchEditClickView;

  private View searchLayoutClickView;

  private View mapImageClickView;

  public AreaCategaryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with the quoted field name, so layout ids
    // and field types must match.
    target.areaRecyclerView = Utils.findRequiredViewAsType(source, R.id.area_RecyclerView, "field 'areaRecyclerView'", RecyclerView.class);
    target.factoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.factory_RecyclerView, "field 'factoryRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.catalogueRecyclerView = Utils.findRequiredViewAsType(source, R.id.catalogue_RecyclerView, "field 'catalogueRecyclerView'", RecyclerView.class);
    View view;
    // A view that has both a field and a click handler is found once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the search image, search text, search layout and map views. All of them
    // call the one onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.search_ImageView, "field 'searchImageView' and method 'onViewClicked'");
    target.searchImageView = Utils.castView(view, R.id.search_ImageView, "field 'searchImageView'", ImageView.class);
    searchImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_EditText, "field 'searchEditText' and method 'onViewClicked'");
    target.searchEditText = Utils.castView(view, R.id.search_EditText, "field 'searchEditText'", TextView.class);
    searchEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_Layout, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search_Layout, "field 'searchLayout'", LinearLayout.class);
    searchLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_ImageView, "field 'mapImageView' and method 'onViewClicked'");
    target.mapImageView = Utils.castView(view, R.id.map_ImageView, "field 'mapImageView'", ImageView.class);
    mapImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are cleared. This
    // is why a repeated unbind throws instead of running twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling the fields drops the activity's references to views that are no longer bound.
    target.areaRecyclerView = null;
    target.factoryRecyclerView = null;
    target.refreshLayout = null;
    target.catalogueRecyclerView = null;
    target.backImageView = null;
    target.searchImageView = null;
    target.searchEditText = null;
    target.searchLayout = null;
    target.mapImageView = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the target.
    backClickView.setOnClickListener(null);
    backClickView = null;
    searchImageClickView.setOnClickListener(null);
    searchImageClickView = null;
    searchEditClickView.setOnClickListener(null);
    searchEditClickView = null;
    searchLayoutClickView.setOnClickListener(null);
    searchLayoutClickView = null;
    mapImageClickView.setOnClickListener(null);
    mapImageClickView = null;
  }
}
