/*
 * Connects SearchFactoryActivity's layout to its fields. The constructor looks up each required
 * view by id, assigns it to the activity, and routes clicks on the two icons through one debounced
 * listener each to onViewClicked. unbind reverses this, nulling the fields and detaching the
 * listeners, and may be called once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills SearchFactoryActivity's view fields and sends clicks on the back and search icons to
 * onViewClicked.
 */
public class SearchFactoryActivity_ViewBinding<T extends SearchFactoryActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the binding as spent.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View searchImageViewClickView;

  /**
   * Kept for unbind in the same way, holding the back icon.
   */
  private View backImageViewClickView;

  /**
   * target is final because the anonymous click listeners capture it. Each lookup throws when its
   * id is missing from source, and the description string names the field or method in that error.
   */
  public SearchFactoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_ImageView, "field 'searchImageView' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView.
    target.searchImageView = Utils.castView(view, R.id.search_ImageView, "field 'searchImageView'", ImageView.class);
    searchImageViewClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both icons call the same onViewClicked, so the View passed in is the only way to tell which
    // one was tapped.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backImageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_editText, "field 'searchEditText'", EditText.class);
    target.searchRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_RecyclerView, "field 'searchRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first, so the activity stops holding views after unbinding.
    target.searchImageView = null;
    target.backImageView = null;
    target.searchEditText = null;
    target.searchRecyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the views' references to target.
    searchImageViewClickView.setOnClickListener(null);
    searchImageViewClickView = null;
    backImageViewClickView.setOnClickListener(null);
    backImageViewClickView = null;

    this.target = null;
  }
}
