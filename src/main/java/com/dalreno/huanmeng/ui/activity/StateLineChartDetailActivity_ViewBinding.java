/*
 * Wires the views of the state line chart detail screen into fields of a
 * StateLineChartDetailActivity and routes their clicks back to it. The constructor finds each view
 * under a given root by resource id, checks its widget type and stores it on the target. Nineteen
 * of those views also get a debouncing click listener that calls the target's single onViewClicked
 * handler, and this binder keeps its own reference to each of them. unbind must follow a completed
 * constructor exactly once: it clears the target's view fields, detaches the nineteen listeners
 * and drops the target, so a second call fails.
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

import com.github.mikephil.charting.charts.LineChart;
import com.dalreno.huanmeng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type bound lets one binder serve StateLineChartDetailActivity or a subclass. Because every
 * field is written directly on target, those fields must be visible from this package, so none of
 * them can be private.
 */
public class StateLineChartDetailActivity_ViewBinding<T extends StateLineChartDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats a null value here as the sign of a
     * repeated call.
     */
    protected T target;

    /**
     * Each ClickView field holds the same View instance that received a listener, apart from the
     * target's own field. This lets unbind still reach the view to detach its listener after the
     * target's fields have been nulled. The nineteen fields pair one-to-one with the
     * setOnClickListener calls in the constructor.
     */
    private View backImageViewClickView;
    private View filterTextViewClickView;
    private View formLayoutClickView;
    private View filterSureTextViewClickView;
    private View chartLayoutClickView;
    private View collectImageViewClickView;
    private View dataFilterLayout1ClickView;
    private View dataFilterLayout2ClickView;
    private View dataFilterLayout3ClickView;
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
     * source is the root searched for every id, and target is final so the anonymous listeners
     * below can capture it. Lookups run in a fixed order, and the first missing id or wrong widget
     * type aborts construction with an exception. That leaves the target only partly bound, with
     * no listeners attached past that point.
     */
    public StateLineChartDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the failure message, where it names the field and
        // the handler that needed this id. The lookup throws rather than returning null when
        // R.id.back_ImageView is absent under source.
        view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
        // castView checks the found view against ImageView.class and names this field on a
        // mismatch, so a change of widget type in the layout is reported at bind time.
        target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
        // Kept here because unbind nulls target.backImageView before it detaches the listeners.
        backImageViewClickView = view;
        // The debouncing listener drops rapid repeat clicks. Every listener in this constructor
        // forwards to the same target.onViewClicked, so that method must tell the sources apart by
        // the clicked view, for example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, the same instance stored in
                // backImageViewClickView.
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler use the one-step findRequiredViewAsType, which combines
        // lookup and type check. This binder keeps nothing for them, since unbind only has to null
        // the target field.
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
        // Same sequence as the back button: find the view, cast it onto the target field, remember
        // it, then attach a forwarding listener.
        view = Utils.findRequiredView(source, R.id.filter_TextView, "field 'filterTextView' and method 'onViewClicked'");
        target.filterTextView = Utils.castView(view, R.id.filter_TextView, "field 'filterTextView'", TextView.class);
        filterTextViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'contentTextView'", TextView.class);
        target.unitTextView = Utils.findRequiredViewAsType(source, R.id.unit_TextView, "field 'unitTextView'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_Layout, "field 'contentLayout'", LinearLayout.class);
        target.formImageView = Utils.findRequiredViewAsType(source, R.id.form_ImageView, "field 'formImageView'", ImageView.class);
        target.formTextView = Utils.findRequiredViewAsType(source, R.id.form_TextView, "field 'formTextView'", TextView.class);
        // The listener sits on the layout container rather than on formImageView or formTextView
        // inside it. A tap on either child therefore reaches onViewClicked with this layout as p0,
        // unless the child handles the click itself.
        view = Utils.findRequiredView(source, R.id.form_Layout, "field 'formLayout' and method 'onViewClicked'");
        target.formLayout = Utils.castView(view, R.id.form_Layout, "field 'formLayout'", LinearLayout.class);
        formLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Typed as the charting library's LineChart, so the layout must declare that class or a
        // subclass at this id.
        target.lineChartView = Utils.findRequiredViewAsType(source, R.id.line_chart_View, "field 'lineChartView'", LineChart.class);
        target.drawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawerContent'", RelativeLayout.class);
        // Cast to the support library DrawerLayout; a DrawerLayout from any other package in the
        // layout would fail the type check here.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.start_time_TextView, "field 'startTimeTextView'", TextView.class);
        target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.start_time_Layout, "field 'startTimeLayout'", LinearLayout.class);
        target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.end_time_TextView, "field 'endTimeTextView'", TextView.class);
        target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.end_time_Layout, "field 'endTimeLayout'", LinearLayout.class);
        // Shares the one onViewClicked handler with the other click views, so what confirming the
        // filter does is decided in the activity, not in this binder.
        view = Utils.findRequiredView(source, R.id.filter_sure_TextView, "field 'filterSureTextView' and method 'onViewClicked'");
        target.filterSureTextView = Utils.castView(view, R.id.filter_sure_TextView, "field 'filterSureTextView'", TextView.class);
        filterSureTextViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lineChartContentLayout = Utils.findRequiredViewAsType(source, R.id.line_chart_content_Layout, "field 'lineChartContentLayout'", LinearLayout.class);
        // Only the RecyclerView reference is bound; no adapter or layout manager is set here.
        target.formContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.form_content_RecyclerView, "field 'formContentRecyclerView'", RecyclerView.class);
        target.formContentLayout = Utils.findRequiredViewAsType(source, R.id.form_content_Layout, "field 'formContentLayout'", LinearLayout.class);
        target.chartImageView = Utils.findRequiredViewAsType(source, R.id.chart_ImageView, "field 'chartImageView'", ImageView.class);
        target.chartTextView = Utils.findRequiredViewAsType(source, R.id.chart_TextView, "field 'chartTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.chart_Layout, "field 'chartLayout' and method 'onViewClicked'");
        target.chartLayout = Utils.castView(view, R.id.chart_Layout, "field 'chartLayout'", LinearLayout.class);
        chartLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The collect image is both a bound field and a click source, so it follows the find,
        // cast, remember and listen sequence.
        view = Utils.findRequiredView(source, R.id.collect_ImageView, "field 'collectImageView' and method 'onViewClicked'");
        target.collectImageView = Utils.castView(view, R.id.collect_ImageView, "field 'collectImageView'", ImageView.class);
        collectImageViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // SmartRefreshLayout is bound as a plain field with no listener; this binder wires no
        // refresh callbacks.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
        // The id and the field both keep the spelling cahrt_unit_TextView / cahrtUnitTextView.
        // Renaming only one side breaks either the lookup or the compile.
        target.cahrtUnitTextView = Utils.findRequiredViewAsType(source, R.id.cahrt_unit_TextView, "field 'cahrtUnitTextView'", TextView.class);
        target.chartTimeTextView = Utils.findRequiredViewAsType(source, R.id.chart_time_TextView, "field 'chartTimeTextView'", TextView.class);
        target.historyTextView = Utils.findRequiredViewAsType(source, R.id.history_TextView, "field 'historyTextView'", TextView.class);
        target.nImageView = Utils.findRequiredViewAsType(source, R.id.n_imageView, "field 'nImageView'", ImageView.class);
        // The three data filter layouts each get a listener, while the image views placed between
        // them in this sequence are bound without one.
        view = Utils.findRequiredView(source, R.id.data_filter_Layout_1, "field 'dataFilterLayout1' and method 'onViewClicked'");
        target.dataFilterLayout1 = Utils.castView(view, R.id.data_filter_Layout_1, "field 'dataFilterLayout1'", RelativeLayout.class);
        dataFilterLayout1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nnImageView = Utils.findRequiredViewAsType(source, R.id.nn_ImageView, "field 'nnImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.data_filter_Layout_2, "field 'dataFilterLayout2' and method 'onViewClicked'");
        target.dataFilterLayout2 = Utils.castView(view, R.id.data_filter_Layout_2, "field 'dataFilterLayout2'", RelativeLayout.class);
        dataFilterLayout2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nnnImageView = Utils.findRequiredViewAsType(source, R.id.nnn_ImageView, "field 'nnnImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.data_filter_Layout_3, "field 'dataFilterLayout3' and method 'onViewClicked'");
        target.dataFilterLayout3 = Utils.castView(view, R.id.data_filter_Layout_3, "field 'dataFilterLayout3'", RelativeLayout.class);
        dataFilterLayout3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Two empty-state text views, bound without listeners.
        target.chartNoDataTextView = Utils.findRequiredViewAsType(source, R.id.chart_no_data_TextView, "field 'chartNoDataTextView'", TextView.class);
        target.fromNoDataTextView = Utils.findRequiredViewAsType(source, R.id.from_no_data_TextView, "field 'fromNoDataTextView'", TextView.class);
        // Ten period selectors get their own listener: current, before and after for each of day,
        // month and year, plus the seven-day one below. All ten reach the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.current_day_tv, "field 'currentDayTv' and method 'onViewClicked'");
        target.currentDayTv = Utils.castView(view, R.id.current_day_tv, "field 'currentDayTv'", TextView.class);
        currentDayTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.before_day_tv, "field 'beforeDayTv' and method 'onViewClicked'");
        target.beforeDayTv = Utils.castView(view, R.id.before_day_tv, "field 'beforeDayTv'", TextView.class);
        beforeDayTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.after_day_tv, "field 'afterDayTv' and method 'onViewClicked'");
        target.afterDayTv = Utils.castView(view, R.id.after_day_tv, "field 'afterDayTv'", TextView.class);
        afterDayTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.current_month_tv, "field 'currentMonthTv' and method 'onViewClicked'");
        target.currentMonthTv = Utils.castView(view, R.id.current_month_tv, "field 'currentMonthTv'", TextView.class);
        currentMonthTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.before_month_tv, "field 'beforeMonthTv' and method 'onViewClicked'");
        target.beforeMonthTv = Utils.castView(view, R.id.before_month_tv, "field 'beforeMonthTv'", TextView.class);
        beforeMonthTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.after_month_tv, "field 'afterMonthTv' and method 'onViewClicked'");
        target.afterMonthTv = Utils.castView(view, R.id.after_month_tv, "field 'afterMonthTv'", TextView.class);
        afterMonthTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.current_year_tv, "field 'currentYearTv' and method 'onViewClicked'");
        target.currentYearTv = Utils.castView(view, R.id.current_year_tv, "field 'currentYearTv'", TextView.class);
        currentYearTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.before_year_tv, "field 'beforeYearTv' and method 'onViewClicked'");
        target.beforeYearTv = Utils.castView(view, R.id.before_year_tv, "field 'beforeYearTv'", TextView.class);
        beforeYearTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.after_year_tv, "field 'afterYearTv' and method 'onViewClicked'");
        target.afterYearTv = Utils.castView(view, R.id.after_year_tv, "field 'afterYearTv'", TextView.class);
        afterYearTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last listener bound; nearlySevenDaysTvClickView is the nineteenth kept view and
        // matches the last pair of calls in unbind.
        view = Utils.findRequiredView(source, R.id.nearly_seven_days_tv, "field 'nearlySevenDaysTv' and method 'onViewClicked'");
        target.nearlySevenDaysTv = Utils.castView(view, R.id.nearly_seven_days_tv, "field 'nearlySevenDaysTv'", TextView.class);
        nearlySevenDaysTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining six text views and their layout are display-only and bound without
        // listeners. If any of these ids is missing, the constructor throws after all nineteen
        // listeners are already attached.
        target.zenithTv = Utils.findRequiredViewAsType(source, R.id.zenith_tv, "field 'zenithTv'", TextView.class);
        target.nadirTv = Utils.findRequiredViewAsType(source, R.id.nadir_tv, "field 'nadirTv'", TextView.class);
        target.zenithDateTv = Utils.findRequiredViewAsType(source, R.id.zenith_date_tv, "field 'zenithDateTv'", TextView.class);
        target.nadirDateTv = Utils.findRequiredViewAsType(source, R.id.nadir_date_tv, "field 'nadirDateTv'", TextView.class);
        target.zenithUnitTv = Utils.findRequiredViewAsType(source, R.id.zenith_unit_tv, "field 'zenithUnitTv'", TextView.class);
        target.nadirUnitTv = Utils.findRequiredViewAsType(source, R.id.nadir_unit_tv, "field 'nadirUnitTv'", TextView.class);
        target.nadirZenithLayout = Utils.findRequiredViewAsType(source, R.id.nadir_zenith_layout, "field 'nadirZenithLayout'", LinearLayout.class);
    }

    /**
     * Valid only on a binder whose constructor finished; a constructor that threw leaves no
     * instance to call this on.
     */
    @Override
    public void unbind() {
        // The local copy lets the check and the nulling below work on one reference, while
        // this.target itself is reset only at the very end.
        T target = this.target;
        // A second call finds this.target already null and throws IllegalStateException with the
        // message above, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each view field releases the activity's references into the view hierarchy. The
        // list matches the constructor's assignments one for one, so a field added there must be
        // cleared here too.
        target.backImageView = null;
        target.titleTextView = null;
        target.filterTextView = null;
        target.titleLayout = null;
        target.contentTextView = null;
        target.unitTextView = null;
        target.contentLayout = null;
        target.formImageView = null;
        target.formTextView = null;
        target.formLayout = null;
        target.lineChartView = null;
        target.drawerContent = null;
        target.drawerLayout = null;
        target.startTimeTextView = null;
        target.startTimeLayout = null;
        target.endTimeTextView = null;
        target.endTimeLayout = null;
        target.filterSureTextView = null;
        target.lineChartContentLayout = null;
        target.formContentRecyclerView = null;
        target.formContentLayout = null;
        target.chartImageView = null;
        target.chartTextView = null;
        target.chartLayout = null;
        target.collectImageView = null;
        target.refreshLayout = null;
        target.timeTextView = null;
        target.cahrtUnitTextView = null;
        target.chartTimeTextView = null;
        target.historyTextView = null;
        target.nImageView = null;
        target.dataFilterLayout1 = null;
        target.nnImageView = null;
        target.dataFilterLayout2 = null;
        target.nnnImageView = null;
        target.dataFilterLayout3 = null;
        target.chartNoDataTextView = null;
        target.fromNoDataTextView = null;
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
        target.zenithTv = null;
        target.nadirTv = null;
        target.zenithDateTv = null;
        target.nadirDateTv = null;
        target.zenithUnitTv = null;
        target.nadirUnitTv = null;
        target.nadirZenithLayout = null;

        // Each anonymous listener captured target, so while a view still carries one it keeps the
        // activity reachable; setting the listener to null breaks that link. These calls rely on
        // every ClickView field having been set, which a completed constructor ensures.
        backImageViewClickView.setOnClickListener(null);
        backImageViewClickView = null;
        filterTextViewClickView.setOnClickListener(null);
        filterTextViewClickView = null;
        formLayoutClickView.setOnClickListener(null);
        formLayoutClickView = null;
        filterSureTextViewClickView.setOnClickListener(null);
        filterSureTextViewClickView = null;
        chartLayoutClickView.setOnClickListener(null);
        chartLayoutClickView = null;
        collectImageViewClickView.setOnClickListener(null);
        collectImageViewClickView = null;
        dataFilterLayout1ClickView.setOnClickListener(null);
        dataFilterLayout1ClickView = null;
        dataFilterLayout2ClickView.setOnClickListener(null);
        dataFilterLayout2ClickView = null;
        dataFilterLayout3ClickView.setOnClickListener(null);
        dataFilterLayout3ClickView = null;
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
        // The last of the nineteen listener removals, matching nearlySevenDaysTvClickView set last
        // in the constructor.
        nearlySevenDaysTvClickView.setOnClickListener(null);
        nearlySevenDaysTvClickView = null;

        // Nulling this last drops the binder's hold on the activity and arms the check at the top,
        // so any later unbind call throws.
        this.target = null;
    }
}
