/*
 * Connects a StateSwitchDetailActivity to the views of its inflated layout and later disconnects
 * it. The constructor looks up each view by resource id under the given root, stores it in the
 * matching activity field, and gives the clickable ones a listener that forwards every click to
 * the activity's single onViewClicked method. unbind reverses this: it nulls the activity fields,
 * detaches each listener and drops the activity reference, so it must run after the constructor
 * and only once. The private fields exist only so unbind can still reach the clickable views after
 * the activity's own fields are cleared.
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

/**
 * The type parameter lets a binding built for a subclass of the activity keep the narrower type in
 * target while assigning the fields declared here.
 */
public class StateSwitchDetailActivity_ViewBinding<T extends StateSwitchDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; unbind checks it for null to detect a
     * second call.
     */
    protected T target;
    /**
     * Each ...ClickView field keeps its own reference to a view that got a click listener. unbind
     * nulls the activity's fields before it detaches the listeners, so these copies are what it
     * uses to reach those views.
     */
    private View backImageViewClickView;
    private View filterTextViewClickView;
    private View switchImageViewClickView;
    private View startTimeLayoutClickView;
    private View endTimeLayoutClickView;
    private View collectImageViewClickView;
    private View filterSureTextViewClickView;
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
     * Every lookup is required: if the layout has no view with an id, or the view is not the
     * expected class, the library throws and construction stops partway. Views bound before the
     * failure stay assigned on the activity.
     */
    public StateSwitchDetailActivity_ViewBinding(final T target, View source) {
        // Stored for unbind; the click listeners below capture the final parameter instead, so
        // they keep the activity reachable until they are detached.
        this.target = target;

        View view;
        // The description string is only used to build the exception message when the id is
        // missing. Here it names both the field and the click method, because this view fills a
        // field and also gets a listener.
        view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
        // castView checks the found view against ImageView and throws with the same kind of
        // message if the layout declares a different class, rather than failing later with a
        // ClassCastException.
        target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
        // Saved before the listener is set so unbind can remove it without going through
        // target.backImageView, which it clears first.
        backImageViewClickView = view;
        // DebouncingOnClickListener passes a click on to doClick only when its shared enabled flag
        // is set, and it posts the re-enable to the main thread. A second tap, even on a different
        // bound view, that lands before that post runs is dropped, which keeps one quick double
        // tap from running a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view routes to the same method with itself as the argument, so
                // the activity must tell them apart, most likely by v.getId(). A new clickable
                // view added here also needs a case there.
                target.onViewClicked(v);
            }
        });
        // Views that are only displayed or updated get a combined find-and-cast call with no
        // listener, so they have no ...ClickView field and unbind only nulls the activity field.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.filter_TextView, "field 'filterTextView' and method 'onViewClicked'");
        target.filterTextView = Utils.castView(view, R.id.filter_TextView, "field 'filterTextView'", TextView.class);
        filterTextViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain display field bound without a listener; a missing id throws the same way as for
        // clickable views.
        target.permissionTextView = Utils.findRequiredViewAsType(source, R.id.permission_TextView, "field 'permissionTextView'", TextView.class);
        target.switchTextView = Utils.findRequiredViewAsType(source, R.id.switch_TextView, "field 'switchTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.switch_ImageView, "field 'switchImageView' and method 'onViewClicked'");
        target.switchImageView = Utils.castView(view, R.id.switch_ImageView, "field 'switchImageView'", ImageView.class);
        switchImageViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list, refresh wrapper, drawer parts and title bar are bound here but not made
        // clickable; the activity sets up their own behaviour after binding.
        target.stateHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.state_history_RecyclerView, "field 'stateHistoryRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.drawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawerContent'", RelativeLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.start_time_TextView, "field 'startTimeTextView'", TextView.class);
        // The whole row layout, not the start time text inside it, takes the tap, so a touch
        // anywhere on the row reaches onViewClicked. The text view bound just above is a separate
        // field used for display.
        view = Utils.findRequiredView(source, R.id.start_time_Layout, "field 'startTimeLayout' and method 'onViewClicked'");
        target.startTimeLayout = Utils.castView(view, R.id.start_time_Layout, "field 'startTimeLayout'", LinearLayout.class);
        startTimeLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.end_time_TextView, "field 'endTimeTextView'", TextView.class);
        // Same pattern as the start time row: the layout takes the click and endTimeTextView shows
        // the value.
        view = Utils.findRequiredView(source, R.id.end_time_Layout, "field 'endTimeLayout' and method 'onViewClicked'");
        target.endTimeLayout = Utils.castView(view, R.id.end_time_Layout, "field 'endTimeLayout'", LinearLayout.class);
        endTimeLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The confirm button of the filter panel shares onViewClicked with the other filter
        // controls, so applying the filter is told apart from the range shortcuts only by the view
        // id.
        view = Utils.findRequiredView(source, R.id.filter_sure_TextView, "field 'filterSureTextView' and method 'onViewClicked'");
        target.filterSureTextView = Utils.castView(view, R.id.filter_sure_TextView, "field 'filterSureTextView'", TextView.class);
        filterSureTextViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.collect_ImageView, "field 'collectImageView' and method 'onViewClicked'");
        target.collectImageView = Utils.castView(view, R.id.collect_ImageView, "field 'collectImageView'", ImageView.class);
        collectImageViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
        target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.no_data_TextView, "field 'noDataTextView'", TextView.class);
        // The day, month, year and seven-day shortcuts that follow are all clickable text views
        // with identical wiring. Each adds one more ...ClickView field that unbind has to clear.
        view = Utils.findRequiredView(source, R.id.current_day_tv, "field 'currentDayTv' and method 'onViewClicked'");
        target.currentDayTv = Utils.castView(view, R.id.current_day_tv, "field 'currentDayTv'", TextView.class);
        currentDayTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.before_day_tv, "field 'beforeDayTv' and method 'onViewClicked'");
        target.beforeDayTv = Utils.castView(view, R.id.before_day_tv, "field 'beforeDayTv'", TextView.class);
        beforeDayTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.after_day_tv, "field 'afterDayTv' and method 'onViewClicked'");
        target.afterDayTv = Utils.castView(view, R.id.after_day_tv, "field 'afterDayTv'", TextView.class);
        afterDayTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.current_month_tv, "field 'currentMonthTv' and method 'onViewClicked'");
        target.currentMonthTv = Utils.castView(view, R.id.current_month_tv, "field 'currentMonthTv'", TextView.class);
        currentMonthTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.before_month_tv, "field 'beforeMonthTv' and method 'onViewClicked'");
        target.beforeMonthTv = Utils.castView(view, R.id.before_month_tv, "field 'beforeMonthTv'", TextView.class);
        beforeMonthTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.after_month_tv, "field 'afterMonthTv' and method 'onViewClicked'");
        target.afterMonthTv = Utils.castView(view, R.id.after_month_tv, "field 'afterMonthTv'", TextView.class);
        afterMonthTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.current_year_tv, "field 'currentYearTv' and method 'onViewClicked'");
        target.currentYearTv = Utils.castView(view, R.id.current_year_tv, "field 'currentYearTv'", TextView.class);
        currentYearTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.before_year_tv, "field 'beforeYearTv' and method 'onViewClicked'");
        target.beforeYearTv = Utils.castView(view, R.id.before_year_tv, "field 'beforeYearTv'", TextView.class);
        beforeYearTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.after_year_tv, "field 'afterYearTv' and method 'onViewClicked'");
        target.afterYearTv = Utils.castView(view, R.id.after_year_tv, "field 'afterYearTv'", TextView.class);
        afterYearTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last clickable view bound; unbind detaches it last, mirroring the order here.
        view = Utils.findRequiredView(source, R.id.nearly_seven_days_tv, "field 'nearlySevenDaysTv' and method 'onViewClicked'");
        target.nearlySevenDaysTv = Utils.castView(view, R.id.nearly_seven_days_tv, "field 'nearlySevenDaysTv'", TextView.class);
        nearlySevenDaysTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Meant to run once when the activity's views are going away. A second call throws because
     * target is already null.
     */
    @Override
    public void unbind() {
        // Read into a local so the null check and the field clearing below work on one consistent
        // reference.
        T target = this.target;
        // Throwing here, before any field is touched, makes a double unbind fail loudly instead of
        // dereferencing the ...ClickView fields that the first call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every bound field stops the activity from holding view references after its
        // layout is gone. Code in the activity that reads these fields after unbind will see null.
        target.backImageView = null;
        target.titleTextView = null;
        target.filterTextView = null;
        target.permissionTextView = null;
        target.switchTextView = null;
        target.switchImageView = null;
        target.stateHistoryRecyclerView = null;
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

        // setOnClickListener(null) matters more than nulling the local field: each listener
        // captured the activity, so leaving it on a view that outlives the binding would keep the
        // activity reachable through that view.
        backImageViewClickView.setOnClickListener(null);
        backImageViewClickView = null;
        filterTextViewClickView.setOnClickListener(null);
        filterTextViewClickView = null;
        switchImageViewClickView.setOnClickListener(null);
        switchImageViewClickView = null;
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
        // If a new clickable view is added in the constructor, its listener must also be detached
        // and its field cleared here, or that view keeps a listener that still calls into the
        // activity.
        nearlySevenDaysTvClickView.setOnClickListener(null);
        nearlySevenDaysTvClickView = null;

        // Cleared last so that only a fully completed unbind marks the binding as released for the
        // check at the top.
        this.target = null;
    }
}
