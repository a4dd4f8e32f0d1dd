/*
 * Assigns WebActivity's WebView and header from the inflated layout, and clears them again on
 * unbind. No clicks are wired, so the binding holds only the target.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.widget.HeaderView;

/**
 * Fills WebActivity's header and WebView from the inflated layout.
 */
public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on that.
   */
  protected T target;

  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is absent or of another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.headerView = null;

    this.target = null;
  }
}
