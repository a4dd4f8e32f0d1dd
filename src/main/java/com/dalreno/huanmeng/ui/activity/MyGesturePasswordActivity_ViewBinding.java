/*
 * Connects MyGesturePasswordActivity's header, label and two row layouts to fields under a root
 * view and forwards taps on both rows. The rows are found once, cast to RelativeLayout and kept
 * for unbinding. unbind clears the four fields and two listeners exactly once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.widget.HeaderView;

/**
 * Fills MyGesturePasswordActivity's view fields (header id headerView) and sends clicks on the
 * two rows to onViewClicked.
 */
public class MyGesturePasswordActivity_ViewBinding<T extends MyGesturePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View closePasswordLayoutClickView;

  /**
   * Set by the time the constructor returns, since a missing id throws there instead of leaving
   * null.
   */
  private View amendPasswordLayoutClickView;

  public MyGesturePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    // The close-password label gets a field but no listener; only the two layouts take clicks.
    target.closePasswordTextView = Utils.findRequiredViewAsType(source, R.id.close_password_textView, "field 'closePasswordTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_password_Layout, "field 'closePasswordLayout' and method 'onViewClicked'");
    // castView throws if the view is not a RelativeLayout, with the field description in the
    // message.
    target.closePasswordLayout = Utils.castView(view, R.id.close_password_Layout, "field 'closePasswordLayout'", RelativeLayout.class);
    closePasswordLayoutClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.amend_password_layout, "field 'amendPasswordLayout' and method 'onViewClicked'");
    target.amendPasswordLayout = Utils.castView(view, R.id.amend_password_layout, "field 'amendPasswordLayout'", RelativeLayout.class);
    amendPasswordLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped row is passed on, so one onViewClicked can tell close from amend.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind these four fields are null, so later callbacks on the activity must not read
    // them.
    target.headerView = null;
    target.closePasswordTextView = null;
    target.closePasswordLayout = null;
    target.amendPasswordLayout = null;

    // Removing the listeners drops the views' references to target.
    closePasswordLayoutClickView.setOnClickListener(null);
    closePasswordLayoutClickView = null;
    amendPasswordLayoutClickView.setOnClickListener(null);
    amendPasswordLayoutClickView = null;

    this.target = null;
  }
}
