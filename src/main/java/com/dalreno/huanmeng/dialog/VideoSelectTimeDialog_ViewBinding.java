/*
 * Wires a VideoSelectTimeDialog to its layout. It fills the two time TextViews, the two
 * LinearLayouts that host the pickers and the sure TextView, and routes debounced clicks on the
 * sure view to the no-argument onViewClicked. unbind clears all five fields and the click
 * listener, and works only once.
 */
package com.dalreno.huanmeng.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;

public class VideoSelectTimeDialog_ViewBinding<T extends VideoSelectTimeDialog> implements Unbinder {
  protected T target;

  private View sureClickView;

  /**
   * This runs inside ButterKnife.bind, so the layouts are set before initFindView passes them to
   * the picker builders. A missing id throws at once.
   */
  public VideoSelectTimeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.start_time_TextView, "field 'startTimeTextView'", TextView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.start_time_Layout, "field 'startTimeLayout'", LinearLayout.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.end_time_TextView, "field 'endTimeTextView'", TextView.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.end_time_Layout, "field 'endTimeLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sure_TextView, "field 'sureTextView' and method 'onViewClicked'");
    target.sureTextView = Utils.castView(view, R.id.sure_TextView, "field 'sureTextView'", TextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startTimeTextView = null;
    target.startTimeLayout = null;
    target.endTimeTextView = null;
    target.endTimeLayout = null;
    target.sureTextView = null;

    sureClickView.setOnClickListener(null);
    sureClickView = null;

    this.target = null;
  }
}
