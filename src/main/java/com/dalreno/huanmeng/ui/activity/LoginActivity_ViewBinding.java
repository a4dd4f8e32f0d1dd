/*
 * Connects LoginActivity's annotated fields to views under a root view and sends taps on five
 * views to one handler. code_TextView, tv_agreement and tv_secret are bound for clicks only.
 * login_Layout and tourist_login_Layout are also stored as fields. unbind may run once and clears
 * four fields and five listeners.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;

/**
 * Fills LoginActivity's @BindView fields and sends clicks on the code button, the two login
 * rows and the two agreement links to onViewClicked. phone_EditText and code_TextView are looked
 * up by initView itself into static fields.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View codeTextViewClickView;

  private View loginLayoutClickView;

  private View touristLoginLayoutClickView;

  private View tvAgreementClickView;

  /**
   * Every click-view field is non-null once the constructor returns, since each lookup throws
   * rather than return null.
   */
  private View tvSecretClickView;

  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookups run in the order written; if one throws, the fields assigned before it stay set.
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.code_EditText, "field 'codeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_TextView, "method 'onViewClicked'");
    codeTextViewClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_Layout, "field 'loginLayout' and method 'onViewClicked'");
    // castView throws if login_Layout is not a RelativeLayout, so changing that view's class in
    // the layout needs the field type changed with it.
    target.loginLayout = Utils.castView(view, R.id.login_Layout, "field 'loginLayout'", RelativeLayout.class);
    loginLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tourist_login_Layout, "field 'touristLoginLayout' and method 'onViewClicked'");
    // The tourist row is a LinearLayout, not a RelativeLayout like the login row; each cast checks
    // its own type.
    target.touristLoginLayout = Utils.castView(view, R.id.tourist_login_Layout, "field 'touristLoginLayout'", LinearLayout.class);
    touristLoginLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement CheckBox gets a field and no listener here.
    target.agree = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one onViewClicked tell the five views apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret, "method 'onViewClicked'");
    tvSecretClickView = view;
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

    // Fields and listeners are cleared in separate groups; the field order does not matter, but
    // every listener set in the constructor must be removed below.
    target.codeEditText = null;
    target.loginLayout = null;
    target.touristLoginLayout = null;
    target.agree = null;

    // Removing the listeners drops the views' references to target.
    codeTextViewClickView.setOnClickListener(null);
    codeTextViewClickView = null;
    loginLayoutClickView.setOnClickListener(null);
    loginLayoutClickView = null;
    touristLoginLayoutClickView.setOnClickListener(null);
    touristLoginLayoutClickView = null;
    tvAgreementClickView.setOnClickListener(null);
    tvAgreementClickView = null;
    tvSecretClickView.setOnClickListener(null);
    tvSecretClickView = null;

    this.target = null;
  }
}
