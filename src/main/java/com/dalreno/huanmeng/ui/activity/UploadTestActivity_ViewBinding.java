/*
 * Binds the upload screen's five views into UploadTestActivity's fields and routes clicks on the
 * image and the upload text to its onViewClicked. The constructor looks up and casts each view,
 * keeping the two clickable ones in private fields. This lets unbind detach their listeners after
 * it clears the activity's fields. unbind may run only once, since it throws when target is
 * already null.
 */
package com.dalreno.huanmeng.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;

public class UploadTestActivity_ViewBinding<T extends UploadTestActivity> implements Unbinder {
  protected T target;

  private View uploadImageViewClickView;

  private View uploadTextViewClickView;

  /**
   * A missing id or a wrong view type makes a lookup throw, leaving the earlier fields already
   * set.
   */
  public UploadTestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upload_ImageView, "field 'uploadImageView' and method 'onViewClicked'");
    target.uploadImageView = Utils.castView(view, R.id.upload_ImageView, "field 'uploadImageView'", ImageView.class);
    uploadImageViewClickView = view;
    // The debouncing listener captures target; the activity's handler tells the image and the text
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_TextView, "field 'uploadTextView' and method 'onViewClicked'");
    target.uploadTextView = Utils.castView(view, R.id.upload_TextView, "field 'uploadTextView'", TextView.class);
    uploadTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The progress bar and the two labels are display-only here; updateStatus writes to them.
    target.uploadProgressbar = Utils.findRequiredViewAsType(source, R.id.upload_progressbar, "field 'uploadProgressbar'", ProgressBar.class);
    target.uploadPercentageTextView = Utils.findRequiredViewAsType(source, R.id.upload_percentage_TextView, "field 'uploadPercentageTextView'", TextView.class);
    target.uploadSpeedTextView = Utils.findRequiredViewAsType(source, R.id.upload_speed_TextView, "field 'uploadSpeedTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.uploadImageView = null;
    target.uploadTextView = null;
    target.uploadProgressbar = null;
    target.uploadPercentageTextView = null;
    target.uploadSpeedTextView = null;

    // Detaching the listeners drops the reference to the activity that they captured.
    uploadImageViewClickView.setOnClickListener(null);
    uploadImageViewClickView = null;
    uploadTextViewClickView.setOnClickListener(null);
    uploadTextViewClickView = null;

    this.target = null;
  }
}
