/*
 * Binds the detail screen's layout views into fields of the activity and routes clicks on sixteen
 * of them to its single onViewClicked handler, using ButterKnife helpers. The constructor looks up
 * each view by id in the source view and casts it to the field's type. For each clickable view it
 * also keeps the same View in a private field and attaches a debouncing listener. unbind reverses
 * this: it clears the activity's view fields, detaches every listener and drops the target, after
 * which the instance cannot be used again. The constructor needs the layout already inflated, and
 * unbind may run at most once.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StateUnworkableDetailActivity_ViewBinding<T extends StateUnworkableDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds the clickable View apart from the activity's field, so unbind can still remove its
   * listener after the activity's reference has been nulled. Each ClickView field below plays the
   * same role for one clickable view.
   */
  private View backImageViewClickView;

  private View filterTextViewClickView;

  private View startTimeLayoutClickView;

  private View endTimeLayoutClickView;

  private View filterSureTextViewClickView;

  private View collectImageViewClickView;

  private View currentDayTvClickView;

  private View beforeDayTvClickView;

  private View afterDayTvClickView;

  private View currentMonthTvClickView;

  private View beforeMonthTvClickView;

  private View afterMonthTvClickView;

  private View currentYearTvClickView;

  private View beforeYearTvClickView;

  private View afterYearTvClickView;

  private View nearlySevenDaysTvClickView;

  /**
   * Runs every lookup eagerly. If an id is absent from source, or a view has a different type, the
   * constructor throws and the activity is left partly bound, with earlier fields already set and
   * listeners attached.
   */
  public StateUnworkableDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message, naming the field and method
    // that required this id.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    // castView returns the same View object cast to ImageView, so the field and
    // backImageViewClickView refer to one view.
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backImageViewClickView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears the listener. ButterKnife's debouncing flag is shared by all such listeners,
    // so a second click on any bound view is ignored if it arrives before the main thread
    // re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view calls this same method with itself as the argument, so the activity
        // has to tell the sixteen sources apart by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    // Views that need a field but no click handler are found and cast in one call. They are not
    // remembered here, because unbind has no listener to remove from them.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.filter_TextView, "field 'filterTextView' and method 'onViewClicked'");
    target.filterTextView = Utils.castView(view, R.id.filter_TextView, "field 'filterTextView'", TextView.class);
    filterTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.instructTextView = Utils.findRequiredViewAsType(source, R.id.instruct_TextView, "field 'instructTextView'", TextView.class);
    target.stateUnworkableRecyclerView = Utils.findRequiredViewAsType(source, R.id.state_unworkable_RecyclerView, "field 'stateUnworkableRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // drawerContent and drawerLayout are only stored; opening or closing the drawer is left to the
    // activity.
    target.drawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawerContent'", RelativeLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.start_time_TextView, "field 'startTimeTextView'", TextView.class);
    // The whole start-time row is the click target, while startTimeTextView above only shows the
    // value. The end-time pair below follows the same split.
    view = Utils.findRequiredView(source, R.id.start_time_Layout, "field 'startTimeLayout' and method 'onViewClicked'");
    target.startTimeLayout = Utils.castView(view, R.id.start_time_Layout, "field 'startTimeLayout'", LinearLayout.class);
    startTimeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.end_time_TextView, "field 'endTimeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_time_Layout, "field 'endTimeLayout' and method 'onViewClicked'");
    target.endTimeLayout = Utils.castView(view, R.id.end_time_Layout, "field 'endTimeLayout'", LinearLayout.class);
    endTimeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The filter confirm button has its own listener but still reports through the shared handler,
    // so confirming and opening the filter are told apart only by id.
    view = Utils.findRequiredView(source, R.id.filter_sure_TextView, "field 'filterSureTextView' and method 'onViewClicked'");
    target.filterSureTextView = Utils.castView(view, R.id.filter_sure_TextView, "field 'filterSureTextView'", TextView.class);
    filterSureTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_ImageView, "field 'collectImageView' and method 'onViewClicked'");
    target.collectImageView = Utils.castView(view, R.id.collect_ImageView, "field 'collectImageView'", ImageView.class);
    collectImageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // timeTextView and noDataTextView are display-only; nothing here sets their text or
    // visibility.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
    target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.no_data_TextView, "field 'noDataTextView'", TextView.class);
    // The nine day, month and year shortcuts, plus the seven-day one below, are bound identically,
    // each to the shared handler.
    view = Utils.findRequiredView(source, R.id.current_day_tv, "field 'currentDayTv' and method 'onViewClicked'");
    target.currentDayTv = Utils.castView(view, R.id.current_day_tv, "field 'currentDayTv'", TextView.class);
    currentDayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.before_day_tv, "field 'beforeDayTv' and method 'onViewClicked'");
    target.beforeDayTv = Utils.castView(view, R.id.before_day_tv, "field 'beforeDayTv'", TextView.class);
    beforeDayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_day_tv, "field 'afterDayTv' and method 'onViewClicked'");
    target.afterDayTv = Utils.castView(view, R.id.after_day_tv, "field 'afterDayTv'", TextView.class);
    afterDayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_month_tv, "field 'currentMonthTv' and method 'onViewClicked'");
    target.currentMonthTv = Utils.castView(view, R.id.current_month_tv, "field 'currentMonthTv'", TextView.class);
    currentMonthTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.before_month_tv, "field 'beforeMonthTv' and method 'onViewClicked'");
    target.beforeMonthTv = Utils.castView(view, R.id.before_month_tv, "field 'beforeMonthTv'", TextView.class);
    beforeMonthTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_month_tv, "field 'afterMonthTv' and method 'onViewClicked'");
    target.afterMonthTv = Utils.castView(view, R.id.after_month_tv, "field 'afterMonthTv'", TextView.class);
    afterMonthTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_year_tv, "field 'currentYearTv' and method 'onViewClicked'");
    target.currentYearTv = Utils.castView(view, R.id.current_year_tv, "field 'currentYearTv'", TextView.class);
    currentYearTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.before_year_tv, "field 'beforeYearTv' and method 'onViewClicked'");
    target.beforeYearTv = Utils.castView(view, R.id.before_year_tv, "field 'beforeYearTv'", TextView.class);
    beforeYearTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_year_tv, "field 'afterYearTv' and method 'onViewClicked'");
    target.afterYearTv = Utils.castView(view, R.id.after_year_tv, "field 'afterYearTv'", TextView.class);
    afterYearTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This is the last lookup; once it returns, every field that unbind clears has been assigned.
    view = Utils.findRequiredView(source, R.id.nearly_seven_days_tv, "field 'nearlySevenDaysTv' and method 'onViewClicked'");
    target.nearlySevenDaysTv = Utils.castView(view, R.id.nearly_seven_days_tv, "field 'nearlySevenDaysTv'", TextView.class);
    nearlySevenDaysTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the check and clears below work on one reference, even
    // though this.target is cleared last.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields lets the views be collected once the activity no longer
    // needs them. The ClickView fields still hold the clickable views for the next step.
    target.backImageView = null;
    target.titleTextView = null;
    target.filterTextView = null;
    target.instructTextView = null;
    target.stateUnworkableRecyclerView = null;
    target.refreshLayout = null;
    target.drawerContent = null;
    target.drawerLayout = null;
    target.titleLayout = null;
    target.startTimeTextView = null;
    target.startTimeLayout = null;
    target.endTimeTextView = null;
    target.endTimeLayout = null;
    target.filterSureTextView = null;
    target.collectImageView = null;
    target.timeTextView = null;
    target.noDataTextView = null;
    target.currentDayTv = null;
    target.beforeDayTv = null;
    target.afterDayTv = null;
    target.currentMonthTv = null;
    target.beforeMonthTv = null;
    target.afterMonthTv = null;
    target.currentYearTv = null;
    target.beforeYearTv = null;
    target.afterYearTv = null;
    target.nearlySevenDaysTv = null;

    // Removing each listener breaks the view-to-activity link held by the captured target. No null
    // check is needed, because an instance exists only if the constructor set all sixteen fields.
    backImageViewClickView.setOnClickListener(null);
    backImageViewClickView = null;
    filterTextViewClickView.setOnClickListener(null);
    filterTextViewClickView = null;
    startTimeLayoutClickView.setOnClickListener(null);
    startTimeLayoutClickView = null;
    endTimeLayoutClickView.setOnClickListener(null);
    endTimeLayoutClickView = null;
    filterSureTextViewClickView.setOnClickListener(null);
    filterSureTextViewClickView = null;
    collectImageViewClickView.setOnClickListener(null);
    collectImageViewClickView = null;
    currentDayTvClickView.setOnClickListener(null);
    currentDayTvClickView = null;
    beforeDayTvClickView.setOnClickListener(null);
    beforeDayTvClickView = null;
    afterDayTvClickView.setOnClickListener(null);
    afterDayTvClickView = null;
    currentMonthTvClickView.setOnClickListener(null);
    currentMonthTvClickView = null;
    beforeMonthTvClickView.setOnClickListener(null);
    beforeMonthTvClickView = null;
    afterMonthTvClickView.setOnClickListener(null);
    afterMonthTvClickView = null;
    currentYearTvClickView.setOnClickListener(null);
    currentYearTvClickView = null;
    beforeYearTvClickView.setOnClickListener(null);
    beforeYearTvClickView = null;
    afterYearTvClickView.setOnClickListener(null);
    afterYearTvClickView = null;
    nearlySevenDaysTvClickView.setOnClickListener(null);
    nearlySevenDaysTvClickView = null;

    // Marks the binding as cleared so that a later unbind fails at the check above.
    this.target = null;
  }
}
