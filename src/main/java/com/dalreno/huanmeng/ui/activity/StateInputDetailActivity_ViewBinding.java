/*
 * Wires a StateInputDetailActivity to its layout. The constructor looks up each view by id in a
 * source hierarchy and stores it in a field of the activity. For eighteen of those views it also
 * installs a debouncing click listener that forwards to the activity's single onViewClicked
 * handler. The clickable views are kept in this binding's own fields as well, so unbind can detach
 * their listeners after it has cleared the activity's fields. The constructor must finish before
 * the activity reads any bound field, and unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
 * Implements ButterKnife's Unbinder. The type parameter lets one binding serve a subclass of the
 * activity, since every field write goes through T.
 */
public class StateInputDetailActivity_ViewBinding<T extends StateInputDetailActivity> implements Unbinder {
    /**
     * The activity whose fields are filled and later cleared. It is non-null from construction
     * until unbind, and unbind uses null here to mark that the bindings are already gone.
     */
    protected T target;
    /**
     * Each of these eighteen fields holds a view that was given a click listener. They are needed
     * because unbind nulls the activity's own fields before it removes listeners, so by then it
     * cannot reach the views through the activity.
     */
    private View backImageViewClickView;
    private View filterTextViewClickView;
    private View amendTextViewClickView;
    private View amendImageViewClickView;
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
     * Every lookup is required. If an id is absent from source, or the view found is not of the
     * expected class, the library throws an IllegalStateException whose message includes the
     * quoted description. Binding then stops part way, and the fields set before the failure stay
     * set.
     */
    public StateInputDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A clickable view is first found as a plain View and then cast, because the same object
        // is needed three times: for the typed field, for the listener, and for the saved
        // reference.
        view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
        backImageViewClickView = view;
        // The debouncing listener drops a click while another debounced click is still pending, so
        // a quick double tap reaches onViewClicked only once. The anonymous class captures the
        // final target parameter, so the activity stays reachable from this view until unbind
        // removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eighteen listeners call this same method with the clicked view, so
                // onViewClicked must tell the sources apart by v itself, for example by its id.
                target.onViewClicked(v);
            }
        });
        // A view that is only shown or edited is found and cast in one call. It gets no saved
        // reference, because unbind has no listener to remove from it.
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
        // The permission label and the content EditText are bound by type only; any text watcher
        // or input handling has to be attached by the activity after binding.
        target.permissionTextView = Utils.findRequiredViewAsType(source, R.id.permission_TextView, "field 'permissionTextView'", TextView.class);
        target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_EditText, "field 'contentEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.amend_TextView, "field 'amendTextView' and method 'onViewClicked'");
        target.amendTextView = Utils.castView(view, R.id.amend_TextView, "field 'amendTextView'", TextView.class);
        amendTextViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The list, refresh container and drawer views are bound by type only. Any adapter,
        // refresh callback or drawer listener must be set by the activity after this constructor
        // returns.
        target.stateInputRecyclerView = Utils.findRequiredViewAsType(source, R.id.state_input_RecyclerView, "field 'stateInputRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.drawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawerContent'", RelativeLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        view = Utils.findRequiredView(source, R.id.amend_ImageView, "field 'amendImageView' and method 'onViewClicked'");
        target.amendImageView = Utils.castView(view, R.id.amend_ImageView, "field 'amendImageView'", ImageView.class);
        amendImageViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label_TextView, "field 'labelTextView'", TextView.class);
        target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.start_time_TextView, "field 'startTimeTextView'", TextView.class);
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
        view = Utils.findRequiredView(source, R.id.end_time_Layout, "field 'endTimeLayout' and method 'onViewClicked'");
        target.endTimeLayout = Utils.castView(view, R.id.end_time_Layout, "field 'endTimeLayout'", LinearLayout.class);
        endTimeLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        // The time, empty-state and unit labels have no listeners; the activity updates them
        // directly through these fields.
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
        target.noDataTextView = Utils.findRequiredViewAsType(source, R.id.no_data_TextView, "field 'noDataTextView'", TextView.class);
        target.unitTextView = Utils.findRequiredViewAsType(source, R.id.unit_TextView, "field 'unitTextView'", TextView.class);

        // Ten range shortcuts follow, all using the same pattern: current, previous and next for
        // day, then for month, then for year, and finally the seven-day one. Each is a TextView
        // whose click also goes to onViewClicked.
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

        // This is the last binding. Once it returns, every field that unbind clears has been
        // assigned, and every saved click view is non-null.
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

    @Override
    public void unbind() {
        // Reading the field once into a local keeps the null check and all the writes below on one
        // reference.
        T target = this.target;
        // A null target means unbind has already run, because the last step clears it. A second
        // call therefore fails here instead of calling setOnClickListener on click-view fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these writes the activity's code must not use any of these fields, since every
        // read now gives null.
        target.backImageView = null;
        target.titleTextView = null;
        target.filterTextView = null;
        target.permissionTextView = null;
        target.contentEditText = null;
        target.amendTextView = null;
        target.stateInputRecyclerView = null;
        target.refreshLayout = null;
        target.drawerContent = null;
        target.drawerLayout = null;
        target.amendImageView = null;
        target.titleLayout = null;
        target.labelTextView = null;
        target.startTimeTextView = null;
        target.startTimeLayout = null;
        target.endTimeTextView = null;
        target.endTimeLayout = null;
        target.filterSureTextView = null;
        target.collectImageView = null;
        target.timeTextView = null;
        target.noDataTextView = null;
        target.unitTextView = null;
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

        // Passing null removes the anonymous listener, which holds the activity; nulling the field
        // then releases the view from this binding. These saved fields, not the activity's, are
        // the only path back to the views at this point.
        backImageViewClickView.setOnClickListener(null);
        backImageViewClickView = null;
        filterTextViewClickView.setOnClickListener(null);
        filterTextViewClickView = null;
        amendTextViewClickView.setOnClickListener(null);
        amendTextViewClickView = null;
        amendImageViewClickView.setOnClickListener(null);
        amendImageViewClickView = null;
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

        // Cleared last, so the guard above trips only after an unbind has run to completion.
        this.target = null;
    }
}
