/*
 * Connects MapActivity's map, level and line views to fields under a root view and forwards taps
 * on left_iv and change_map_iv. Both clickable views are also fields, found once and then cast.
 * unbind clears the five fields and two listeners, once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dalreno.huanmeng.R;

/**
 * Fills MapActivity's five view fields and sends clicks on left_iv and change_map_iv to
 * onViewClicked.
 */
public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View leftClickView;

  /**
   * Non-null after the constructor, since findRequiredView throws instead of returning null.
   */
  private View changeMapClickView;

  public MapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once and used for both the field and the click listener. It throws if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mapView only gets a field; no map lifecycle calls are made here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_map_iv, "field 'changeMapIv' and method 'onViewClicked'");
    // castView throws if change_map_iv is not an ImageView, and the string names the field in the
    // message.
    target.changeMapIv = Utils.castView(view, R.id.change_map_iv, "field 'changeMapIv'", ImageView.class);
    changeMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onViewClicked with the clicked view, which is how it tells
        // them apart.
        target.onViewClicked(p0);
      }
    });
    target.changeLineTv = Utils.findRequiredViewAsType(source, R.id.change_line_tv, "field 'changeLineTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's map and text fields are null, so later callbacks must not use
    // them.
    target.leftIv = null;
    target.mapView = null;
    target.levelTv = null;
    target.changeMapIv = null;
    target.changeLineTv = null;

    // The listeners are removed so the views no longer reference the target after unbinding.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    changeMapClickView.setOnClickListener(null);
    changeMapClickView = null;

    this.target = null;
  }
}
