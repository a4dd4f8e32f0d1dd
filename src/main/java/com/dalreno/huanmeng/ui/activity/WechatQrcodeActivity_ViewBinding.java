/*
 * Looks up the four views that WechatQrcodeActivity uses in a source view by id and stores them in
 * its fields. The same class clears those fields again on unbind. The constructor has to run
 * before the activity touches any of the views, and unbind works only once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.widget.HeaderView;

public class WechatQrcodeActivity_ViewBinding<T extends WechatQrcodeActivity> implements Unbinder {
  protected T target;

  public WechatQrcodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted text names the field in that failure message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.qrcodeIv = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'qrcodeIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call finds it empty and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.qrcodeIv = null;
    target.descTv = null;
    target.webView = null;

    this.target = null;
  }
}
