/*
 * ButterKnife view binding for GesturePasswordCreateActivity. The constructor looks up each view
 * by ID in source and stores it in the activity's package-visible fields. It also routes clicks on
 * the reset and sure buttons to onViewClicked, which switches on the view ID. unbind reverses all
 * of this by nulling the fields and detaching the two click listeners, and it may be called only
 * once.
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

public class GesturePasswordCreateActivity_ViewBinding<T extends GesturePasswordCreateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener; reset and sure are the only bound views
   * that get listeners.
   */
  private View resetViewRef;

  private View sureViewRef;

  public GesturePasswordCreateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.notice_TextView, "field 'noticeTextView'", TextView.class);
    target.unlockView = Utils.findRequiredViewAsType(source, R.id.unlock_View, "field 'unlockView'", UnlockView.class);
    // findRequiredView throws if the ID is missing from source, so the layout must contain every
    // bound view. The description string names the field and the method for that error message.
    view = Utils.findRequiredView(source, R.id.reset_TextView, "field 'resetTextView' and method 'onViewClicked'");
    target.resetTextView = Utils.castView(view, R.id.reset_TextView, "field 'resetTextView'", TextView.class);
    resetViewRef = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_TextView, "field 'sureTextView' and method 'onViewClicked'");
    target.sureTextView = Utils.castView(view, R.id.sure_TextView, "field 'sureTextView'", TextView.class);
    sureViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_Layout, "field 'bottomLayout'", LinearLayout.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_ImageView, "field 'avatarImageView'", CircleImageView.class);
    target.phoneTextView = Utils.findRequiredViewAsType(source, R.id.phone_TextView, "field 'phoneTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.noticeTextView = null;
    target.unlockView = null;
    target.resetTextView = null;
    target.sureTextView = null;
    target.bottomLayout = null;
    target.avatarImageView = null;
    target.phoneTextView = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbinding.
    resetViewRef.setOnClickListener(null);
    resetViewRef = null;
    sureViewRef.setOnClickListener(null);
    sureViewRef = null;

    this.target = null;
  }
}
