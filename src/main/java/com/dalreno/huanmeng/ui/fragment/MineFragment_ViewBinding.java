/*
 * Connects MineFragment's layout to its fields. The constructor looks up nine views by id and
 * assigns them to the fragment. Seven of them, two image switches and five rows, get a debounced
 * listener that forwards to onViewClicked, and those seven are also kept here. unbind nulls the
 * fragment's fields, then detaches and drops the seven listeners, and may be called only once.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;

/**
 * Binds the settings tab's views into a MineFragment and sends clicks on the two switches and
 * the rows to onViewClicked.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The bound fragment; null after unbind.
   */
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View notifyImageViewClickView;

  /**
   * This and the five fields after it hold the other clickable views, each released in unbind.
   */
  private View alarmImageViewClickView;

  private View wechatLayoutClickView;

  private View gesturePasswordLayoutClickView;

  private View aboutUsLayoutClickView;

  private View versionLayoutClickView;

  private View logoutLayoutClickView;

  /**
   * target is final because all seven anonymous listeners capture it. Each required lookup throws
   * if its id is absent from source, and the description string names the field and method in that
   * error.
   */
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The WeChat status text has no click handler, so it is found and cast in one call.
    target.wechatStatusTv = Utils.findRequiredViewAsType(source, R.id.wechat_status_tv, "field 'wechatStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notify_ImageView, "field 'notifyImageView' and method 'onViewClicked'");
    // castView throws when the view found is not an ImageView; the rows below are checked against
    // RelativeLayout the same way.
    target.notifyImageView = Utils.castView(view, R.id.notify_ImageView, "field 'notifyImageView'", ImageView.class);
    notifyImageViewClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All seven listeners call one onViewClicked, so the View argument is the only thing that
    // identifies the tapped switch or row.
    view = Utils.findRequiredView(source, R.id.alarm_ImageView, "field 'alarmImageView' and method 'onViewClicked'");
    target.alarmImageView = Utils.castView(view, R.id.alarm_ImageView, "field 'alarmImageView'", ImageView.class);
    alarmImageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row layout itself receives the click, rather than a child view.
    view = Utils.findRequiredView(source, R.id.wechat_layout, "field 'wechatLayout' and method 'onViewClicked'");
    target.wechatLayout = Utils.castView(view, R.id.wechat_layout, "field 'wechatLayout'", RelativeLayout.class);
    wechatLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gesture_password_Layout, "field 'gesturePasswordLayout' and method 'onViewClicked'");
    target.gesturePasswordLayout = Utils.castView(view, R.id.gesture_password_Layout, "field 'gesturePasswordLayout'", RelativeLayout.class);
    gesturePasswordLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_Layout, "field 'aboutUsLayout' and method 'onViewClicked'");
    target.aboutUsLayout = Utils.castView(view, R.id.about_us_Layout, "field 'aboutUsLayout'", RelativeLayout.class);
    aboutUsLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_Layout, "field 'versionLayout' and method 'onViewClicked'");
    target.versionLayout = Utils.castView(view, R.id.version_Layout, "field 'versionLayout'", RelativeLayout.class);
    versionLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_Layout, "field 'logoutLayout' and method 'onViewClicked'");
    target.logoutLayout = Utils.castView(view, R.id.logout_Layout, "field 'logoutLayout'", RelativeLayout.class);
    logoutLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version text is bound last and only for display.
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version_TextView, "field 'versionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nine fields are nulled, but only seven listeners are removed below, since the two text views
    // have none.
    target.wechatStatusTv = null;
    target.notifyImageView = null;
    target.alarmImageView = null;
    target.wechatLayout = null;
    target.gesturePasswordLayout = null;
    target.aboutUsLayout = null;
    target.versionLayout = null;
    target.logoutLayout = null;
    target.versionTextView = null;

    // Removing the listeners drops the views' references to target.
    notifyImageViewClickView.setOnClickListener(null);
    notifyImageViewClickView = null;
    alarmImageViewClickView.setOnClickListener(null);
    alarmImageViewClickView = null;
    wechatLayoutClickView.setOnClickListener(null);
    wechatLayoutClickView = null;
    gesturePasswordLayoutClickView.setOnClickListener(null);
    gesturePasswordLayoutClickView = null;
    aboutUsLayoutClickView.setOnClickListener(null);
    aboutUsLayoutClickView = null;
    versionLayoutClickView.setOnClickListener(null);
    versionLayoutClickView = null;
    logoutLayoutClickView.setOnClickListener(null);
    logoutLayoutClickView = null;

    this.target = null;
  }
}
