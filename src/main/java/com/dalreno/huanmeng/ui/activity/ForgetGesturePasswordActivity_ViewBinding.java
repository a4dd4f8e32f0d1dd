/*
 * Connects ForgetGesturePasswordActivity's fields to views under a root view and forwards taps on
 * the code and commit buttons. code_TextView is bound for its click only, while commit_TextView is
 * also stored in a field. unbind clears the four fields and both listeners, once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.widget.HeaderView;

/**
 * Fills ForgetGesturePasswordActivity's view fields and sends clicks on the code button and
 * the commit button to onViewClicked. The static getCodeTextView is looked up by initView itself.
 */
public class ForgetGesturePasswordActivity_ViewBinding<T extends ForgetGesturePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View codeTextViewClickView;

  /**
   * Set whenever the constructor returns, since findRequiredView throws rather than return null.
   */
  private View commitTextViewClickView;

  public ForgetGesturePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This layout's header id is header_view, unlike the headerView id on the about and
    // gesture-password screens; a mismatch with the layout throws here.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.phoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phoneNumber_TextView, "field 'phoneNumberTextView'", TextView.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code_EditText, "field 'codeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_TextView, "method 'onViewClicked'");
    codeTextViewClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is handed over so that one onViewClicked can tell the code button from
        // commit.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_TextView, "field 'commitTextView' and method 'onViewClicked'");
    target.commitTextView = Utils.castView(view, R.id.commit_TextView, "field 'commitTextView'", TextView.class);
    commitTextViewClickView = view;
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
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind these fields are null, so later callbacks on the activity must not read them.
    target.headerView = null;
    target.phoneNumberTextView = null;
    target.codeEditText = null;
    target.commitTextView = null;

    // Removing the listeners drops the views' references to target.
    codeTextViewClickView.setOnClickListener(null);
    codeTextViewClickView = null;
    commitTextViewClickView.setOnClickListener(null);
    commitTextViewClickView = null;

    this.target = null;
  }
}
