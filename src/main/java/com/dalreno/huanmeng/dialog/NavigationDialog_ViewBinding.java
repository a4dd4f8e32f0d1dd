/*
 * Connects NavigationDialog's view fields to the views in its inflated layout and sends taps on
 * the four clickable rows to target.onViewClicked. The constructor looks up each required view by
 * id and casts it into the matching field. For the clickable ones it also keeps the view and
 * installs a debouncing click listener. unbind reverses this in one pass: it nulls the target's
 * fields, removes the listeners, and drops the target. A second unbind throws.
 */
package com.dalreno.huanmeng.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;

public class NavigationDialog_ViewBinding<T extends NavigationDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener; the target field alone could already be null by then.
   */
  private View baiDuClickView;

  private View gaoDeClickView;

  private View cancelClickView;

  private View tencentClickView;

  public NavigationDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and puts the quoted field and
    // method description in the message.
    view = Utils.findRequiredView(source, R.id.baiDu_TextView, "field 'baiDuTextView' and method 'onViewClicked'");
    target.baiDuTextView = Utils.castView(view, R.id.baiDu_TextView, "field 'baiDuTextView'", TextView.class);
    baiDuClickView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been
    // released, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gaoDe_TextView, "field 'gaoDeTextView' and method 'onViewClicked'");
    target.gaoDeTextView = Utils.castView(view, R.id.gaoDe_TextView, "field 'gaoDeTextView'", TextView.class);
    gaoDeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_TextView, "field 'cancelTextView' and method 'onViewClicked'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_TextView, "field 'cancelTextView'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.chooseLinearLayout = Utils.findRequiredViewAsType(source, R.id.choose_LinearLayout, "field 'chooseLinearLayout'", LinearLayout.class);
    target.lineView1 = Utils.findRequiredViewAsType(source, R.id.line_view_1, "field 'lineView1'", TextView.class);
    target.lineView2 = Utils.findRequiredViewAsType(source, R.id.line_view_2, "field 'lineView2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tencent_TextView, "field 'tencentTextView' and method 'onViewClicked'");
    target.tencentTextView = Utils.castView(view, R.id.tencent_TextView, "field 'tencentTextView'", TextView.class);
    tencentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.lineView3 = Utils.findRequiredViewAsType(source, R.id.line_view_3, "field 'lineView3'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baiDuTextView = null;
    target.gaoDeTextView = null;
    target.cancelTextView = null;
    target.chooseLinearLayout = null;
    target.lineView1 = null;
    target.lineView2 = null;
    target.tencentTextView = null;
    target.lineView3 = null;

    // Removing the listener lets the view stop holding the anonymous listener, and through it the
    // target.
    baiDuClickView.setOnClickListener(null);
    baiDuClickView = null;
    gaoDeClickView.setOnClickListener(null);
    gaoDeClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    tencentClickView.setOnClickListener(null);
    tencentClickView = null;

    this.target = null;
  }
}
