/*
 * Wires the dialog's two text views into its fields and routes their clicks to one handler, which
 * tells the buttons apart by the clicked view. The constructor needs a view tree that already
 * holds both ids, because a missing id makes it throw. unbind reverses every assignment the
 * constructor made.
 */
package com.dalreno.huanmeng.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;

/**
 * Binding for NoAccessDialog. It sends clicks on sure and login to onViewClicked.
 */
public class NoAccessDialog_ViewBinding<T extends NoAccessDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View sureTextViewClickView;

  private View loginTextViewClickView;

  public NoAccessDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method when the layout lacks this id, so a
    // layout change fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.sure_TextView, "field 'sureTextView' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.sureTextView = Utils.castView(view, R.id.sure_TextView, "field 'sureTextView'", TextView.class);
    sureTextViewClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both buttons call the same method, which receives the clicked view and can compare its
        // id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_TextView, "field 'loginTextView' and method 'onViewClicked'");
    target.loginTextView = Utils.castView(view, R.id.login_TextView, "field 'loginTextView'", TextView.class);
    loginTextViewClickView = view;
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
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the dialog from holding on to its views after unbinding.
    target.sureTextView = null;
    target.loginTextView = null;

    // Removing the listeners drops the views' references to target.
    sureTextViewClickView.setOnClickListener(null);
    sureTextViewClickView = null;
    loginTextViewClickView.setOnClickListener(null);
    loginTextViewClickView = null;

    this.target = null;
  }
}
