/*
 * ButterKnife view binding for GesturePasswordVerifyActivity. The constructor resolves each view
 * by ID from source into the activity's fields. It also sends clicks on the forget and exchange
 * layouts to onViewClicked, which tells them apart by view ID. unbind clears those fields and
 * listeners, and it may run only once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.widget.HeaderView;
import com.dalreno.huanmeng.widget.UnlockView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GesturePasswordVerifyActivity_ViewBinding<T extends GesturePasswordVerifyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View forgetViewRef;

  private View exchangeViewRef;

  public GesturePasswordVerifyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.unlockView = Utils.findRequiredViewAsType(source, R.id.unlock_View, "field 'unlockView'", UnlockView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_Layout, "field 'bottomLayout'", LinearLayout.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_ImageView, "field 'avatarImageView'", CircleImageView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_TextView, "field 'phoneTextView'", TextView.class);
    // Throws if forget_Layout is absent from source. The description names both the field and the
    // click method it feeds.
    view = Utils.findRequiredView(source, R.id.forget_Layout, "field 'forgetLayout' and method 'onViewClicked'");
    target.forgetLayout = Utils.castView(view, R.id.forget_Layout, "field 'forgetLayout'", LinearLayout.class);
    forgetViewRef = view;
    // Debounced, so a quick double tap on forget opens the recovery screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_Layout, "field 'exchangeLayout' and method 'onViewClicked'");
    target.exchangeLayout = Utils.castView(view, R.id.exchange_Layout, "field 'exchangeLayout'", LinearLayout.class);
    exchangeViewRef = view;
    // The same debouncing applies to the exchange layout, so a double tap sends a single logout
    // request.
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
    // Makes a second unbind fail with an exception instead of working on already cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.unlockView = null;
    target.bottomLayout = null;
    target.avatarImageView = null;
    target.phoneTextView = null;
    target.forgetLayout = null;
    target.exchangeLayout = null;

    forgetViewRef.setOnClickListener(null);
    forgetViewRef = null;
    exchangeViewRef.setOnClickListener(null);
    exchangeViewRef = null;

    this.target = null;
  }
}
