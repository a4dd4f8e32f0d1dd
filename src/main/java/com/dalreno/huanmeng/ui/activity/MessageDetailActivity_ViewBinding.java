/*
 * Fills MessageDetailActivity's seven view fields by id, and routes clicks on the delete and
 * to-detail views to onViewClicked through DebouncingOnClickListener, which ignores a further
 * click until the current one has been handled. The clicked views are kept in their own fields so
 * that unbind can detach their listeners after setting the target's fields to null.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.widget.HeaderView;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View deleteClickView;

  private View toDetailClickView;

  public MessageDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.labelImageView = Utils.findRequiredViewAsType(source, R.id.label_ImageView, "field 'labelImageView'", ImageView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.type_TextView, "field 'typeTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'contentTextView'", TextView.class);
    // The view is found once, then used both for the typed field through castView and for the
    // click listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.delete_TextView, "field 'deleteTextView' and method 'onViewClicked'");
    target.deleteTextView = Utils.castView(view, R.id.delete_TextView, "field 'deleteTextView'", TextView.class);
    deleteClickView = view;
    // The anonymous listener captures the final target, so it calls onViewClicked on that activity
    // until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_detail_tv, "field 'toDetailTv' and method 'onViewClicked'");
    target.toDetailTv = Utils.castView(view, R.id.to_detail_tv, "field 'toDetailTv'", TextView.class);
    toDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.labelImageView = null;
    target.typeTextView = null;
    target.contentTextView = null;
    target.deleteTextView = null;
    target.timeTextView = null;
    target.toDetailTv = null;

    // Clearing the listeners removes the views' references to the activity through the anonymous
    // listeners.
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
    toDetailClickView.setOnClickListener(null);
    toDetailClickView = null;

    // Clearing target marks the binding as released; any later unbind throws
    // IllegalStateException.
    this.target = null;
  }
}
