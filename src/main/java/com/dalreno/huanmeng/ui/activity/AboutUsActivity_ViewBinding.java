/*
 * Connects AboutUsActivity's fields to views under a root view and forwards taps on the two
 * protocol links. The constructor must run before the activity touches those fields. unbind undoes
 * the work exactly once, and afterwards the fields are null again.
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

/**
 * Fills AboutUsActivity's view fields (its header uses the id headerView) and sends clicks on
 * the two protocol links to onViewClicked.
 */
public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  /**
   * Null after unbind; until their removal, the listeners keep holding the final target passed to
   * the constructor.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View userProtocolClickView;

  /**
   * Never null once the constructor has returned, since findRequiredView throws instead of
   * returning null, so unbind uses it without a check.
   */
  private View privacyProtocolClickView;

  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is absent or of another type.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.officialWebTextView = Utils.findRequiredViewAsType(source, R.id.officialWeb_TextView, "field 'officialWebTextView'", TextView.class);
    target.mailTextView = Utils.findRequiredViewAsType(source, R.id.mail_TextView, "field 'mailTextView'", TextView.class);
    target.companyTextView = Utils.findRequiredViewAsType(source, R.id.company_textView, "field 'companyTextView'", TextView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo_ImageView, "field 'logoImageView'", ImageView.class);
    // These links have no field on the activity, so the click-view fields are the binding's only
    // handles on them.
    view = Utils.findRequiredView(source, R.id.userProtocol, "method 'onViewClicked'");
    userProtocolClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so a single onViewClicked can serve both links by checking
        // which view fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyProtocol, "method 'onViewClicked'");
    privacyProtocolClickView = view;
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

    // After this the activity's view fields are null, so anything that runs later must not read
    // them.
    target.headerView = null;
    target.officialWebTextView = null;
    target.mailTextView = null;
    target.companyTextView = null;
    target.logoImageView = null;

    // Removing the listeners drops the views' references to target.
    userProtocolClickView.setOnClickListener(null);
    userProtocolClickView = null;
    privacyProtocolClickView.setOnClickListener(null);
    privacyProtocolClickView = null;

    this.target = null;
  }
}
