/*
 * Fills MainActivity's seven view fields from the given root view by id, and unbind sets them and
 * the stored target to null. findRequiredViewAsType throws when a view is missing or has the wrong
 * type, so the layout must contain every listed id. The target's fields are assigned directly, so
 * they cannot be private.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.containerFragment = Utils.findRequiredViewAsType(source, R.id.container_fragment, "field 'containerFragment'", FrameLayout.class);
    target.homeRb = Utils.findRequiredViewAsType(source, R.id.home_rb, "field 'homeRb'", RadioButton.class);
    target.areaRb = Utils.findRequiredViewAsType(source, R.id.area_rb, "field 'areaRb'", RadioButton.class);
    target.messageRb = Utils.findRequiredViewAsType(source, R.id.message_rb, "field 'messageRb'", RadioButton.class);
    target.mineRb = Utils.findRequiredViewAsType(source, R.id.mine_rb, "field 'mineRb'", RadioButton.class);
    target.toolbarRg = Utils.findRequiredViewAsType(source, R.id.toolbar_rg, "field 'toolbarRg'", RadioGroup.class);
    target.unreadImageView = Utils.findRequiredViewAsType(source, R.id.unread_ImageView, "field 'unreadImageView'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.containerFragment = null;
    target.homeRb = null;
    target.areaRb = null;
    target.messageRb = null;
    target.mineRb = null;
    target.toolbarRg = null;
    target.unreadImageView = null;

    this.target = null;
  }
}
