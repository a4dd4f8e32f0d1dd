/*
 * Connects a StateBarChartDetailActivity to the views of its inflated layout and routes taps on
 * twenty-four of those views to the activity's single onViewClicked handler. The constructor does
 * all the work up front: it looks up each view by resource id under the given root, casts it to
 * the type of the matching activity field, stores it in that field, and attaches a debouncing
 * click listener where the field also takes clicks. unbind reverses this by nulling every activity
 * field, detaching each listener and dropping the binding's own references. Create the binding
 * once the layout exists, and call unbind at most once afterwards; a second call throws.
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

import com.github.mikephil.charting.charts.BarChart;
import com.dalreno.huanmeng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The binding is generic over T so that it can serve the activity or any subclass of it. All
 * fields it writes live on the activity, so they must stay non-private and keep the names used
 * here.
 */
@SuppressWarnings("unchecked")
public class StateBarChartDetailActivity_ViewBinding<T extends StateBarChartDetailActivity>
		implements
			Unbinder {
	/**
	 * Activity whose fields are filled. It is set in the constructor and set back to null in
	 * unbind, and that null is what unbind checks to reject a second call.
	 */
	protected T target;

	/**
	 * Each ...ClickView field keeps the same View object that was given a listener. The matching
	 * field on the activity is cleared on its own in unbind, so this second reference is what lets
	 * unbind reach the view again to remove its listener.
	 */
	private View backImageViewClickView;

	private View filterTextViewClickView;

	private View formLayoutClickView;

	private View filterSureTextViewClickView;

	private View chartLayoutClickView;

	private View daysDataFilterTextViewClickView;

	private View monthDataFilterTextViewClickView;

	private View collectImageViewClickView;

	private View timeDataFilterLayoutClickView;

	private View topEmptyLayoutClickView;

	private View bottomEmptyLayoutClickView;

	private View daysLayoutClickView;

	private View monthLayoutClickView;

	private View allLayoutClickView;

	/**
	 * The nine day, month and year fields, plus nearlySevenDays below, hold the date shortcut
	 * views. Each is clickable and is bound the same way as the views above.
	 */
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
	 * source is the root view that is searched for every id. Every lookup here is required: a
	 * missing id or a view of the wrong class makes the Butter Knife helpers throw
	 * IllegalStateException, using the quoted description in the message. Lookups run in order, so
	 * the first failure stops all binding after it.
	 */
	public StateBarChartDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// view is reused by every clickable entry. It holds the raw View just long enough to
		// assign the typed field, keep the click reference and attach the listener.
		View view;
		// Clickable views use a separate find step and cast step. The same untyped View is needed
		// both for the typed activity field and for the listener, whereas views that only fill a
		// field use the one-step findRequiredViewAsType.
		view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
		target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
		backImageViewClickView = view;
		// DebouncingOnClickListener forwards to doClick only while its enable flag is set. That
		// flag is shared by all such listeners and is re-enabled by a post to the main thread, so
		// a second tap on any bound view in the same frame is dropped.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Every clickable view here calls this same method with itself as the argument.
				// The activity therefore has to tell them apart by the view, for example by its
				// id, and a newly bound clickable view needs matching handling there.
				target.onViewClicked(v);
			}
		});
		// The title view is not clickable, so it only fills a field, with no listener and no
		// ...ClickView reference to clear later.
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
		// The layout, text and unit views that follow fill fields only. The form layout further
		// down also gets a click listener.
		target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
		target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_TextView, "field 'contentTextView'", TextView.class);
		target.unitTextView = Utils.findRequiredViewAsType(source, R.id.unit_TextView, "field 'unitTextView'", TextView.class);
		target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_Layout, "field 'contentLayout'", LinearLayout.class);
		target.formTextView = Utils.findRequiredViewAsType(source, R.id.form_TextView, "field 'formTextView'", TextView.class);
		view = Utils.findRequiredView(source, R.id.form_Layout, "field 'formLayout' and method 'onViewClicked'");
		target.formLayout = Utils.castView(view, R.id.form_Layout, "field 'formLayout'", LinearLayout.class);
		formLayoutClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The view under this id must really be an MPAndroidChart BarChart in the layout.
		// Otherwise castView throws, and none of the views below get bound.
		target.barChartView = Utils.findRequiredViewAsType(source, R.id.bar_chart_View, "field 'barChartView'", BarChart.class);
		target.drawerContent = Utils.findRequiredViewAsType(source, R.id.drawer_content, "field 'drawerContent'", RelativeLayout.class);
		// drawerLayout and drawerContent are bound as plain fields. The drawer is opened and
		// closed from the activity through these references, not by this binding.
		target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
		target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.start_time_TextView, "field 'startTimeTextView'", TextView.class);
		target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.start_time_Layout, "field 'startTimeLayout'", LinearLayout.class);
		target.endTimeTextView = Utils.findRequiredViewAsType(source, R.id.end_time_TextView, "field 'endTimeTextView'", TextView.class);
		target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.end_time_Layout, "field 'endTimeLayout'", LinearLayout.class);
		// The confirm view of the filter also reports to onViewClicked. Any difference between it
		// and the other filter views is up to the handler.
		view = Utils.findRequiredView(source, R.id.filter_sure_TextView, "field 'filterSureTextView' and method 'onViewClicked'");
		target.filterSureTextView = Utils.castView(view, R.id.filter_sure_TextView, "field 'filterSureTextView'", TextView.class);
		filterSureTextViewClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The chart container and the form container are separate fields, so the activity can show
		// or hide each one on its own.
		target.barChartContentLayout = Utils.findRequiredViewAsType(source, R.id.bar_chart_content_Layout, "field 'barChartContentLayout'", LinearLayout.class);
		// The id must resolve to the support library RecyclerView imported here. A platform or
		// AndroidX RecyclerView would fail the cast.
		target.formContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.form_content_RecyclerView, "field 'formContentRecyclerView'", RecyclerView.class);
		target.formContentLayout = Utils.findRequiredViewAsType(source, R.id.form_content_Layout, "field 'formContentLayout'", LinearLayout.class);
		target.chartImageView = Utils.findRequiredViewAsType(source, R.id.chart_ImageView, "field 'chartImageView'", ImageView.class);
		target.chartTextView = Utils.findRequiredViewAsType(source, R.id.chart_TextView, "field 'chartTextView'", TextView.class);
		view = Utils.findRequiredView(source, R.id.chart_Layout, "field 'chartLayout' and method 'onViewClicked'");
		target.chartLayout = Utils.castView(view, R.id.chart_Layout, "field 'chartLayout'", LinearLayout.class);
		chartLayoutClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The two data filter views, days and month, come one after another and share the same
		// handler. The handler must check which of the two sent the click.
		view = Utils.findRequiredView(source, R.id.days_data_filter_TextView, "field 'daysDataFilterTextView' and method 'onViewClicked'");
		target.daysDataFilterTextView = Utils.castView(view, R.id.days_data_filter_TextView, "field 'daysDataFilterTextView'", TextView.class);
		daysDataFilterTextViewClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.month_data_filter_TextView, "field 'monthDataFilterTextView' and method 'onViewClicked'");
		target.monthDataFilterTextView = Utils.castView(view, R.id.month_data_filter_TextView, "field 'monthDataFilterTextView'", TextView.class);
		monthDataFilterTextViewClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// collectImageView is both an image field and a click source, bound like backImageView.
		view = Utils.findRequiredView(source, R.id.collect_ImageView, "field 'collectImageView' and method 'onViewClicked'");
		target.collectImageView = Utils.castView(view, R.id.collect_ImageView, "field 'collectImageView'", ImageView.class);
		collectImageViewClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// refreshLayout must be a SmartRefreshLayout from the scwang library. The binding only
		// stores it; refresh callbacks are not set here.
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.timeDataFilterTextView = Utils.findRequiredViewAsType(source, R.id.time_data_filter_TextView, "field 'timeDataFilterTextView'", TextView.class);
		// timeDataFilterLayout is the clickable part, while timeDataFilterTextView above is a
		// plain field inside the same area.
		view = Utils.findRequiredView(source, R.id.time_data_filter_Layout, "field 'timeDataFilterLayout' and method 'onViewClicked'");
		target.timeDataFilterLayout = Utils.castView(view, R.id.time_data_filter_Layout, "field 'timeDataFilterLayout'", RelativeLayout.class);
		timeDataFilterLayoutClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.timeFilterContentLayout = Utils.findRequiredViewAsType(source, R.id.time_filter_content_Layout, "field 'timeFilterContentLayout'", LinearLayout.class);
		target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_TextView, "field 'timeTextView'", TextView.class);
		target.formImageView = Utils.findRequiredViewAsType(source, R.id.form_ImageView, "field 'formImageView'", ImageView.class);
		// The top and bottom empty layouts are clickable too. Their taps arrive at onViewClicked
		// like every other bound click view.
		view = Utils.findRequiredView(source, R.id.top_empty_Layout, "field 'topEmptyLayout' and method 'onViewClicked'");
		target.topEmptyLayout = Utils.castView(view, R.id.top_empty_Layout, "field 'topEmptyLayout'", RelativeLayout.class);
		topEmptyLayoutClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.bottom_empty_Layout, "field 'bottomEmptyLayout' and method 'onViewClicked'");
		target.bottomEmptyLayout = Utils.castView(view, R.id.bottom_empty_Layout, "field 'bottomEmptyLayout'", RelativeLayout.class);
		bottomEmptyLayoutClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The field name and the resource id both use this spelling, cahrt. Renaming one side
		// without the other breaks compilation or the lookup.
		target.cahrtUnitTextView = Utils.findRequiredViewAsType(source, R.id.cahrt_unit_TextView, "field 'cahrtUnitTextView'", TextView.class);
		target.chartTimeTextView = Utils.findRequiredViewAsType(source, R.id.chart_time_TextView, "field 'chartTimeTextView'", TextView.class);
		// Each of the days, month and all groups binds a text field, an image field and a
		// clickable layout, always in that order, and only the layout gets a listener.
		target.daysTextView = Utils.findRequiredViewAsType(source, R.id.days_TextView, "field 'daysTextView'", TextView.class);
		target.daysImageView = Utils.findRequiredViewAsType(source, R.id.days_ImageView, "field 'daysImageView'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.days_Layout, "field 'daysLayout' and method 'onViewClicked'");
		target.daysLayout = Utils.castView(view, R.id.days_Layout, "field 'daysLayout'", LinearLayout.class);
		daysLayoutClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.monthTextView = Utils.findRequiredViewAsType(source, R.id.month_TextView, "field 'monthTextView'", TextView.class);
		target.monthImageView = Utils.findRequiredViewAsType(source, R.id.month_ImageView, "field 'monthImageView'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.month_Layout, "field 'monthLayout' and method 'onViewClicked'");
		target.monthLayout = Utils.castView(view, R.id.month_Layout, "field 'monthLayout'", LinearLayout.class);
		monthLayoutClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.historyTextView = Utils.findRequiredViewAsType(source, R.id.history_TextView, "field 'historyTextView'", TextView.class);
		target.barNoDataTextView = Utils.findRequiredViewAsType(source, R.id.bar_no_data_TextView, "field 'barNoDataTextView'", TextView.class);
		// fromNoDataTextView and barNoDataTextView are separate fields, so the activity can show
		// an empty-data message for the form and for the chart on their own.
		target.fromNoDataTextView = Utils.findRequiredViewAsType(source, R.id.from_no_data_TextView, "field 'fromNoDataTextView'", TextView.class);
		target.allTextView = Utils.findRequiredViewAsType(source, R.id.all_TextView, "field 'allTextView'", TextView.class);
		target.allImageView = Utils.findRequiredViewAsType(source, R.id.all_ImageView, "field 'allImageView'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.all_Layout, "field 'allLayout' and method 'onViewClicked'");
		target.allLayout = Utils.castView(view, R.id.all_Layout, "field 'allLayout'", LinearLayout.class);
		allLayoutClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The date shortcut views start here. Each stores its view, keeps a click reference and
		// attaches a debouncing listener, so adding a shortcut means adding all three steps plus
		// the cleanup in unbind.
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
		// nearlySevenDaysTv is the last clickable view. Its ...ClickView field is also the last
		// one released in unbind.
		view = Utils.findRequiredView(source, R.id.nearly_seven_days_tv, "field 'nearlySevenDaysTv' and method 'onViewClicked'");
		target.nearlySevenDaysTv = Utils.castView(view, R.id.nearly_seven_days_tv, "field 'nearlySevenDaysTv'", TextView.class);
		nearlySevenDaysTvClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The zenith and nadir views show values, dates and units only and take no clicks.
		target.zenithTv = Utils.findRequiredViewAsType(source, R.id.zenith_tv, "field 'zenithTv'", TextView.class);
		target.nadirTv = Utils.findRequiredViewAsType(source, R.id.nadir_tv, "field 'nadirTv'", TextView.class);
		target.zenithDateTv = Utils.findRequiredViewAsType(source, R.id.zenith_date_tv, "field 'zenithDateTv'", TextView.class);
		target.nadirDateTv = Utils.findRequiredViewAsType(source, R.id.nadir_date_tv, "field 'nadirDateTv'", TextView.class);
		target.zenithUnitTv = Utils.findRequiredViewAsType(source, R.id.zenith_unit_tv, "field 'zenithUnitTv'", TextView.class);
		target.nadirUnitTv = Utils.findRequiredViewAsType(source, R.id.nadir_unit_tv, "field 'nadirUnitTv'", TextView.class);
		// This is the final lookup. If any lookup before it throws, the constructor never returns,
		// so there is no binding to unbind, and the fields and listeners already set stay on the
		// activity.
		target.nadirZenithLayout = Utils.findRequiredViewAsType(source, R.id.nadir_zenith_layout, "field 'nadirZenithLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// The field is copied into a local so that all of the clearing below works on one
		// snapshot, until this.target is cleared at the end.
		T target = this.target;
		// This check is what makes unbind single-use. The target is null only after a completed
		// unbind, so calling it again fails fast here and does not throw a NullPointerException
		// halfway through.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Each activity field set in the constructor is nulled here, clickable or not. A field
		// added to the constructor without a matching line here would keep its view after unbind.
		target.backImageView = null;
		target.titleTextView = null;
		target.filterTextView = null;
		target.titleLayout = null;
		target.contentTextView = null;
		target.unitTextView = null;
		target.contentLayout = null;
		target.formTextView = null;
		target.formLayout = null;
		target.barChartView = null;
		target.drawerContent = null;
		target.drawerLayout = null;
		target.startTimeTextView = null;
		target.startTimeLayout = null;
		target.endTimeTextView = null;
		target.endTimeLayout = null;
		target.filterSureTextView = null;
		target.barChartContentLayout = null;
		target.formContentRecyclerView = null;
		target.formContentLayout = null;
		target.chartImageView = null;
		target.chartTextView = null;
		target.chartLayout = null;
		target.daysDataFilterTextView = null;
		target.monthDataFilterTextView = null;
		target.collectImageView = null;
		target.refreshLayout = null;
		target.timeDataFilterTextView = null;
		target.timeDataFilterLayout = null;
		target.timeFilterContentLayout = null;
		target.timeTextView = null;
		target.formImageView = null;
		target.topEmptyLayout = null;
		target.bottomEmptyLayout = null;
		target.cahrtUnitTextView = null;
		target.chartTimeTextView = null;
		target.daysTextView = null;
		target.daysImageView = null;
		target.daysLayout = null;
		target.monthTextView = null;
		target.monthImageView = null;
		target.monthLayout = null;
		target.historyTextView = null;
		target.barNoDataTextView = null;
		target.fromNoDataTextView = null;
		target.allTextView = null;
		target.allImageView = null;
		target.allLayout = null;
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

		// Passing null removes the debouncing listener, so a tap after unbind cannot reach
		// onViewClicked on an activity whose fields are now null. Each reference is dropped right
		// after its listener is removed.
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
		daysDataFilterTextViewClickView.setOnClickListener(null);
		daysDataFilterTextViewClickView = null;
		monthDataFilterTextViewClickView.setOnClickListener(null);
		monthDataFilterTextViewClickView = null;
		collectImageViewClickView.setOnClickListener(null);
		collectImageViewClickView = null;
		timeDataFilterLayoutClickView.setOnClickListener(null);
		timeDataFilterLayoutClickView = null;
		topEmptyLayoutClickView.setOnClickListener(null);
		topEmptyLayoutClickView = null;
		bottomEmptyLayoutClickView.setOnClickListener(null);
		bottomEmptyLayoutClickView = null;
		daysLayoutClickView.setOnClickListener(null);
		daysLayoutClickView = null;
		monthLayoutClickView.setOnClickListener(null);
		monthLayoutClickView = null;
		allLayoutClickView.setOnClickListener(null);
		allLayoutClickView = null;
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

		// Clearing the target last means that if any step above throws, the target stays set, and
		// a later unbind call fails at the clearing step instead of at the already-cleared check.
		this.target = null;
	}
}
