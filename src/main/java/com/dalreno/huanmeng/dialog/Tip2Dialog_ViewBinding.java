/*
 * Connects Tip2Dialog's title, cancel and sure fields to views in its layout and routes cancel and
 * sure taps through debouncing listeners to target.onViewClicked. unbind nulls the fields, removes
 * both listeners and clears the target. A second unbind throws.
 */
package com.dalreno.huanmeng.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;

public class Tip2Dialog_ViewBinding<T extends Tip2Dialog> implements Unbinder {
  protected T target;

  private View cancelClickView;

  private View sureClickView;

  public Tip2Dialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title needs no listener, so it is found and cast in one step; a missing id throws with
    // the quoted description.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_TextView, "field 'cancelTextView' and method 'onViewClicked'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_TextView, "field 'cancelTextView'", TextView.class);
    cancelClickView = view;
    // Debouncing drops a second tap that comes before the first has been released, so the dialog's
    // listener fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_TextView, "field 'sureTextView' and method 'onViewClicked'");
    target.sureTextView = Utils.castView(view, R.id.sure_TextView, "field 'sureTextView'", TextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every field is already cleared by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.cancelTextView = null;
    target.sureTextView = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;

    this.target = null;
  }
}
