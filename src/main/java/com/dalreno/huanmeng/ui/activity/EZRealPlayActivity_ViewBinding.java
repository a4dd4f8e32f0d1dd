/*
 * Binds views found under a source view hierarchy onto fields of an EZRealPlayActivity, and routes
 * clicks from eleven of those views to the target's onViewClicked through Butterknife debouncing
 * listeners. The constructor does all lookups and listener wiring in one pass. unbind reverses it:
 * it nulls every bound field, detaches every listener it attached, and drops the target. Once that
 * has happened, a second unbind call throws.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.widget.LoadingTextView;

public class EZRealPlayActivity_ViewBinding<T extends EZRealPlayActivity> implements Unbinder {
  /**
   * Activity whose fields receive the views; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Each ...ClickView field keeps the raw view that got a click listener, so unbind can detach
   * exactly those listeners later.
   */
  private View realPlaySvClickView;

  private View realPlayLoadingRlClickView;

  private View realPlayPlayIvClickView;

  private View backImageViewClickView;

  private View rightTvClickView;

  private View filterLayoutClickView;

  private View startTimeTvClickView;

  private View endTimeTvClickView;

  private View sureTextViewClickView;

  private View cancelTextViewClickView;

  private View fluencyTvClickView;

  @UiThread
  public EZRealPlayActivity_ViewBinding(final T target, View source) {
    // Must run on the UI thread, as the annotation requires, because it touches views and sets
    // listeners.
    this.target = target;

    // Reused for every clickable lookup, because both the typed field and the listener need the
    // same raw view.
    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error; castView then checks the type separately.
    view = Utils.findRequiredView(source, R.id.realplay_sv, "field 'mRealPlaySv' and method 'onViewClicked'");
    target.mRealPlaySv = Utils.castView(view, R.id.realplay_sv, "field 'mRealPlaySv'", SurfaceView.class);
    realPlaySvClickView = view;
    // Debouncing drops a repeat click that arrives before the main thread has processed the
    // previous one, so a double tap yields one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so one handler method serves all eleven clickable
        // views.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in a single call, and no raw
    // reference is kept for them.
    target.mRealPlayTipTv = Utils.findRequiredViewAsType(source, R.id.realplay_tip_tv, "field 'mRealPlayTipTv'", TextView.class);
    target.mRealPlayPlayLoading = Utils.findRequiredViewAsType(source, R.id.realplay_loading, "field 'mRealPlayPlayLoading'", LoadingTextView.class);
    target.realplayPrivacyTv = Utils.findRequiredViewAsType(source, R.id.realplay_privacy_tv, "field 'realplayPrivacyTv'", TextView.class);
    target.mRealPlayPlayPrivacyLy = Utils.findRequiredViewAsType(source, R.id.realplay_privacy_ly, "field 'mRealPlayPlayPrivacyLy'", LinearLayout.class);
    target.mPageAnimIv = Utils.findRequiredViewAsType(source, R.id.realplay_page_anim_iv, "field 'mPageAnimIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.realplay_loading_rl, "field 'mRealPlayLoadingRl' and method 'onViewClicked'");
    target.mRealPlayLoadingRl = Utils.castView(view, R.id.realplay_loading_rl, "field 'mRealPlayLoadingRl'", RelativeLayout.class);
    realPlayLoadingRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realplay_play_iv, "field 'mRealPlayPlayIv' and method 'onViewClicked'");
    target.mRealPlayPlayIv = Utils.castView(view, R.id.realplay_play_iv, "field 'mRealPlayPlayIv'", ImageView.class);
    realPlayPlayIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backImageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
    rightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "field 'filterLayout' and method 'onViewClicked'");
    target.filterLayout = Utils.castView(view, R.id.filter_layout, "field 'filterLayout'", LinearLayout.class);
    filterLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv' and method 'onViewClicked'");
    target.startTimeTv = Utils.castView(view, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    startTimeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_tv, "field 'endTimeTv' and method 'onViewClicked'");
    target.endTimeTv = Utils.castView(view, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    endTimeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_TextView, "field 'sureTextView' and method 'onViewClicked'");
    target.sureTextView = Utils.castView(view, R.id.sure_TextView, "field 'sureTextView'", TextView.class);
    sureTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_TextView, "field 'cancelTextView' and method 'onViewClicked'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_TextView, "field 'cancelTextView'", TextView.class);
    cancelTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fluency_tv, "field 'fluencyTv' and method 'onViewClicked'");
    target.fluencyTv = Utils.castView(view, R.id.fluency_tv, "field 'fluencyTv'", TextView.class);
    fluencyTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; any missing id above would have thrown before the activity saw a partly bound
    // set of fields.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy so the null check and all field clearing act on the same reference.
    T target = this.target;
    // Guards against unbinding twice, which would otherwise hit null click-view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every view field on the activity, so the activity no longer holds the view hierarchy
    // after unbind.
    target.mRealPlaySv = null;
    target.mRealPlayTipTv = null;
    target.mRealPlayPlayLoading = null;
    target.realplayPrivacyTv = null;
    target.mRealPlayPlayPrivacyLy = null;
    target.mPageAnimIv = null;
    target.mRealPlayLoadingRl = null;
    target.mRealPlayPlayIv = null;
    target.backImageView = null;
    target.titleTv = null;
    target.rightTv = null;
    target.titleLayout = null;
    target.filterLayout = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.sureTextView = null;
    target.cancelTextView = null;
    target.fluencyTv = null;
    target.coverIv = null;

    // The anonymous listeners capture target; removing them from the views breaks that reference,
    // and nulling the field drops this object's hold on the view.
    realPlaySvClickView.setOnClickListener(null);
    realPlaySvClickView = null;
    realPlayLoadingRlClickView.setOnClickListener(null);
    realPlayLoadingRlClickView = null;
    realPlayPlayIvClickView.setOnClickListener(null);
    realPlayPlayIvClickView = null;
    backImageViewClickView.setOnClickListener(null);
    backImageViewClickView = null;
    rightTvClickView.setOnClickListener(null);
    rightTvClickView = null;
    filterLayoutClickView.setOnClickListener(null);
    filterLayoutClickView = null;
    startTimeTvClickView.setOnClickListener(null);
    startTimeTvClickView = null;
    endTimeTvClickView.setOnClickListener(null);
    endTimeTvClickView = null;
    sureTextViewClickView.setOnClickListener(null);
    sureTextViewClickView = null;
    cancelTextViewClickView.setOnClickListener(null);
    cancelTextViewClickView = null;
    fluencyTvClickView.setOnClickListener(null);
    fluencyTvClickView = null;

    // Marks the binding as cleared; the check at the top of unbind relies on this.
    this.target = null;
  }
}
