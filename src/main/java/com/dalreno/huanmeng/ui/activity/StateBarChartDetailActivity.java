/*
 * Shows one parameter's detail screen: a header card with the latest value, a bar chart of its
 * history with high and low points, and a paged table of the same history, switched by a
 * chart/table toggle. The activity holds the query state (paramId, category, barType, type,
 * startTime/endTime, page) and passes it to StateBarChartDetailPresenter on every click, refresh,
 * filter confirm or scroll to the end. The presenter answers through the IStateBarChartDetailView
 * callbacks: showList and showBarList fill the table and chart, and showDetialValue fills the
 * header. showStartTime and showEndTime store picked dates. Table pages pile up in allData, so
 * every new query clears it and sets page to 1 before calling the presenter.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.BarChartFormAdapter;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.presenter.StateBarChartDetailPresenter;
import com.dalreno.huanmeng.ui.iView.IStateBarChartDetailView;
import com.dalreno.huanmeng.utils.EndlessRecyclerOnScrollListener;
import com.dalreno.huanmeng.utils.TimeUtil;
import com.dalreno.huanmeng.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class StateBarChartDetailActivity extends BaseActivity<StateBarChartDetailPresenter> implements IStateBarChartDetailView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.collect_ImageView)
    ImageView collectImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.filter_TextView)
    TextView filterTextView;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.all_ImageView)
    ImageView allImageView;
    @BindView(R.id.all_TextView)
    TextView allTextView;
    @BindView(R.id.all_Layout)
    LinearLayout allLayout;
    @BindView(R.id.days_ImageView)
    ImageView daysImageView;
    @BindView(R.id.days_TextView)
    TextView daysTextView;
    @BindView(R.id.days_Layout)
    LinearLayout daysLayout;
    @BindView(R.id.month_ImageView)
    ImageView monthImageView;
    @BindView(R.id.month_TextView)
    TextView monthTextView;
    @BindView(R.id.month_Layout)
    LinearLayout monthLayout;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.content_TextView)
    TextView contentTextView;
    @BindView(R.id.unit_TextView)
    TextView unitTextView;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.form_ImageView)
    ImageView formImageView;
    @BindView(R.id.form_TextView)
    TextView formTextView;
    @BindView(R.id.form_Layout)
    LinearLayout formLayout;
    @BindView(R.id.chart_ImageView)
    ImageView chartImageView;
    @BindView(R.id.chart_TextView)
    TextView chartTextView;
    @BindView(R.id.chart_Layout)
    LinearLayout chartLayout;
    @BindView(R.id.time_data_filter_TextView)
    TextView timeDataFilterTextView;
    @BindView(R.id.time_data_filter_Layout)
    RelativeLayout timeDataFilterLayout;
    @BindView(R.id.time_filter_content_layout)
    LinearLayout timeFilterContentLayout;
    @BindView(R.id.top_empty_Layout)
    RelativeLayout topEmptyLayout;
    @BindView(R.id.bottom_empty_Layout)
    RelativeLayout bottomEmptyLayout;
    @BindView(R.id.form_Content_layout)
    LinearLayout formContentLayout;
    @BindView(R.id.form_Content_RecyclerView)
    RecyclerView formContentRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.from_NoData_TextView)
    TextView fromNoDataTextView;
    @BindView(R.id.chart_time_TextView)
    TextView chartTimeTextView;
    @BindView(R.id.nearly_seven_days_tv)
    TextView nearlySevenDaysTv;
    @BindView(R.id.current_day_tv)
    TextView currentDayTv;
    @BindView(R.id.before_day_tv)
    TextView beforeDayTv;
    @BindView(R.id.after_day_tv)
    TextView afterDayTv;
    @BindView(R.id.current_month_tv)
    TextView currentMonthTv;
    @BindView(R.id.before_month_tv)
    TextView beforeMonthTv;
    @BindView(R.id.after_month_tv)
    TextView afterMonthTv;
    @BindView(R.id.current_year_tv)
    TextView currentYearTv;
    @BindView(R.id.before_year_tv)
    TextView beforeYearTv;
    @BindView(R.id.after_year_tv)
    TextView afterYearTv;
    @BindView(R.id.days_data_filter_TextView)
    TextView daysDataFilterTextView;
    @BindView(R.id.month_data_filter_TextView)
    TextView monthDataFilterTextView;
    @BindView(R.id.start_time_TextView)
    TextView startTimeTextView;
    @BindView(R.id.start_time_Layout)
    LinearLayout startTimeLayout;
    @BindView(R.id.end_time_TextView)
    TextView endTimeTextView;
    @BindView(R.id.end_time_Layout)
    LinearLayout endTimeLayout;
    @BindView(R.id.filter_sure_TextView)
    TextView filterSureTextView;
    @BindView(R.id.drawer_content)
    RelativeLayout drawerContent;
    @BindView(R.id.drawer_Layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.bar_chart_View)
    BarChart barChartView;
    @BindView(R.id.nadir_tv)
    TextView nadirTv;
    @BindView(R.id.nadir_unit_tv)
    TextView nadirUnitTv;
    @BindView(R.id.zenith_tv)
    TextView zenithTv;
    @BindView(R.id.zenith_unit_tv)
    TextView zenithUnitTv;
    @BindView(R.id.zenith_date_tv)
    TextView zenithDateTv;
    @BindView(R.id.nadir_date_tv)
    TextView nadirDateTv;
    @BindView(R.id.nadir_zenith_layout)
    LinearLayout nadirZenithLayout;
    @BindView(R.id.barChart_NoData_TextView)
    TextView barNoDataTextView;
    @BindView(R.id.chart_unit_TextView)
    TextView cahrtUnitTextView;
    @BindView(R.id.history_TextView)
    TextView historyTextView;
    @BindView(R.id.bar_chart_content_layout)
    LinearLayout barChartContentLayout;
    /**
     * Only written by the chart/table toggle; no code in this class reads it back.
     */
    private boolean isChart = true;
    /**
     * True until the table tab is first opened; that first switch is the only one that loads the
     * table by itself.
     */
    private boolean isFirst = true;
    private StateBarChartDetailPresenter presenter;
    /**
     * Id of the shown parameter, read from the "paramId" intent extra; every presenter call is
     * keyed by it.
     */
    private String paramId;
    /**
     * Whether the accumulation-type popup (timeFilterContentLayout) is open; every path that
     * closes the popup also resets this flag.
     */
    private boolean isfilter = false;
    /**
     * Last table page shown; it stays 1 for the first response and is advanced only in showList.
     */
    private int page = 1;
    /**
     * All table rows received since the last reset; the adapter is refilled from this list on each
     * page.
     */
    private List<ParamHistoryBean> allData = new ArrayList<>();
    private int category = 2;//日期类型：0：日；1：月；2：总计
    private BarChartFormAdapter barChartFormAdapter;
    private int barType = 0;//柱状图的统计类型：0：天，1：月
    private int type = 0;// 查询列表类型：0：图表；1：表格
    /**
     * The query-format bounds sent to the presenter; startDate and endDate below are the display
     * form used in the range label.
     */
    private String startTime;    //开始时间
    private String endTime;     //结束时间
    private String startDate;
    private String endDate;
    /**
     * Set by showDetialValue; null until the detail response arrives, and the favorite click waits
     * for it.
     */
    private ColumnDataModel columnDataModel;


    @Override
    protected void initPresenter() {
        // initView calls the presenter at once, so this field must be set before initView runs.
        presenter = new StateBarChartDetailPresenter(this, this);
        presenter.init();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_state_bar_chart_detail;
    }

    @Override
    public void initView() {
        // Without the extra this is null and every request below is sent with a null id.
        paramId = getIntent().getStringExtra("paramId");
        // The start picker is seeded with the date a week back and the end picker with today's
        // end, matching the default range set just below.
        presenter.initStartTimePicker(startTimeLayout, TimeUtil.getLastWeek());
        presenter.initEndTimePicker(endTimeLayout, TimeUtil.getCurrentDaysEnd());
        TimeUtil.getLastWeek();
        // The default range runs from one week ago to now: the labels, the displayed dates and the
        // query bounds are all set from TimeUtil so they match until a picker changes them.
        startTimeTextView.setText(TimeUtil.getLastWeek3());
        endTimeTextView.setText(TimeUtil.getNowDate2());
        chartTimeTextView.setText(TimeUtil.getLastWeek2() + " ~ " + TimeUtil.getNowTime1());
        startDate = TimeUtil.getLastWeek2();
        endDate = TimeUtil.getNowTime1();
        startTime =  TimeUtil.getLastWeek();
        endTime = TimeUtil.getNowTime4();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more on the refresh layout is switched off, so table paging is driven only by the
        // RecyclerView scroll listener below; the layout's own onLoadMore is empty.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        formContentRecyclerView.setLayoutManager(manager);
        // Only users of type 0 see the filter and favorite controls.
        if (UserManager.getIns().getUser().getType() == 0){
            filterTextView.setVisibility(View.VISIBLE);
            collectImageView.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            filterTextView.setVisibility(View.GONE);
            collectImageView.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // After this line the drawer stays locked closed for every user, so it cannot be swiped
        // open; filter_TextView still opens it through openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        barChartFormAdapter = new BarChartFormAdapter(this, new ArrayList<>());
        formContentRecyclerView.setAdapter(barChartFormAdapter);

        // Fires when the table is scrolled to its end and requests the next page with the current
        // category, range and type, then shows the adapter's loading row.
        formContentRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The next page is asked for; page advances in showList once it has arrived, so a
                // failed page is asked for again on the next scroll.
                presenter.listHistoryForBarChart(category, paramId, startTime, endTime, page + 1, type);
                // 1：加载中
                barChartFormAdapter.setLoadState(barChartFormAdapter.LOADING);
            }
        });

        // The listener only logs when the drawer closes; no state depends on it.
        drawerLayout.setDrawerListener(new MyDrawerListener());

        // The screen opens on the chart tab: the chart is loaded by day (barType 0, type 0) and
        // the header by getColumnData; the table waits until its tab is chosen.
        chartImageView.setImageResource(R.mipmap.icon_bar_chart_selected);
        chartTextView.setText("柱状图");
        presenter.listHistoryForBar(barType, paramId, startTime, endTime, barChartView, type);
        presenter.getColumnData(paramId);
    }

    @OnClick({R.id.back_ImageView, R.id.collect_ImageView, R.id.all_Layout, R.id.days_Layout, R.id.month_Layout,
            R.id.top_empty_Layout, R.id.bottom_empty_Layout, R.id.form_Layout, R.id.chart_Layout, R.id.nearly_seven_days_tv,
            R.id.current_day_tv, R.id.before_day_tv, R.id.after_day_tv, R.id.current_month_tv, R.id.before_month_tv,
            R.id.after_month_tv, R.id.current_year_tv, R.id.before_year_tv, R.id.after_year_tv, R.id.days_data_filter_TextView,
            R.id.month_data_filter_TextView, R.id.filter_sure_TextView, R.id.time_data_filter_Layout, R.id.filter_TextView})
    public void onViewClicked(View view) {
        // Each view id listed in @OnClick reaches one case below; ids not handled fall through to
        // default.
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.collect_ImageView:
                // Ignored until showDetialValue has stored the model, so setFavorite never runs
                // with a null model through this path.
                if (columnDataModel == null) {
                    return;
                }
                // Sends the current favorite flag; the icon is updated only when the presenter
                // calls setFavorite.
                presenter.editFavoriteParams(paramId, columnDataModel.isFavorite());
                break;
            case R.id.all_Layout:
                // Picking an accumulation type closes the popup, sets category (2 total, 0 day, 1
                // month), then resets page and allData. With allData empty, showList keeps page at
                // 1 for the reply.
                if (isfilter) {
                    timeFilterContentLayout.setVisibility(View.GONE);
                    isfilter = false;
                }
                timeDataFilterTextView.setText("总积累量");
                category = 2;
                page = 1;
                allData.clear();
                presenter.listHistoryForBarChart(category, paramId, startTime, endTime, page, type);
                break;
            case R.id.days_Layout:
                if (isfilter) {
                    timeFilterContentLayout.setVisibility(View.GONE);
                    isfilter = false;
                }
                timeDataFilterTextView.setText("日积累量");
                category = 0;
                page = 1;
                allData.clear();
                presenter.listHistoryForBarChart(category, paramId, startTime, endTime, page, type);
                break;
            case R.id.month_Layout:
                if (isfilter) {
                    timeFilterContentLayout.setVisibility(View.GONE);
                    isfilter = false;
                }
                timeDataFilterTextView.setText("月积累量");
                category = 1;
                page = 1;
                allData.clear();
                presenter.listHistoryForBarChart(category, paramId, startTime, endTime, page, type);
                break;
            case R.id.top_empty_Layout:
                if (isfilter) {
                    timeFilterContentLayout.setVisibility(View.GONE);
                    isfilter = false;
                }
                break;
            case R.id.bottom_empty_Layout:
                if (isfilter) {
                    timeFilterContentLayout.setVisibility(View.GONE);
                    isfilter = false;
                }
                break;
            case R.id.form_Layout:
                // Switching to the table sets type 1 for later scroll loads; after the first visit
                // the rows already in allData are kept and nothing is fetched again.
                type = 1;
                selectFormView();
                barChartContentLayout.setVisibility(View.GONE);
                formContentLayout.setVisibility(View.VISIBLE);
                isChart = false;
                if (isFirst){
                    isFirst = false;
                    page = 1;
                    allData.clear();
                    presenter.listHistoryForBarChart(category, paramId, startTime, endTime, page, type);
                }
                break;
            case R.id.chart_Layout:
                // Switching back to the chart only changes visibility and styles; the chart keeps
                // whatever the last listHistoryForBar call drew.
                type = 0;
                selectChartView();
                isChart = true;
                barChartContentLayout.setVisibility(View.VISIBLE);
                formContentLayout.setVisibility(View.GONE);
                break;
            case R.id.nearly_seven_days_tv:
                // Each time button passes all ten buttons and its own code to the presenter, which
                // handles the selection; the codes run 1 to 9 in layout order and 10 for
                // nearly_seven_days_tv.
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 10);
                break;
            case R.id.current_day_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 1);
                break;
            case R.id.before_day_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 2);
                break;
            case R.id.after_day_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 3);
                break;
            case R.id.current_month_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 4);
                break;
            case R.id.before_month_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 5);
                break;
            case R.id.after_month_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 6);
                break;
            case R.id.current_year_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 7);
                break;
            case R.id.before_year_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 8);
                break;
            case R.id.after_year_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv,
                        afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 9);
                break;
            case R.id.days_data_filter_TextView:
                // Chooses day statistics (barType 0), restyles the toggle and redraws the chart
                // over the current range without touching the table.
                daysDataFilter();
                barType = 0;
                presenter.listHistoryForBar(barType, paramId, startTime, endTime, barChartView, type);
                break;
            case R.id.month_data_filter_TextView:
                monthDataFilter();
                barType = 1;
                presenter.listHistoryForBar(barType, paramId, startTime, endTime, barChartView, type);
                break;
            case R.id.filter_sure_TextView:
                // The range is checked before anything closes: start after end is rejected, a day
                // chart allows at most 31 days and a month chart at most 12 months. Each failure
                // shows a toast and keeps the drawer open.
                if (TimeUtil.getTimeDifference(startTime, endTime) < 0) {
                    showToast("开始时间不能大于结束时间");
                    return;
                }
                if (barType == 0) {
                    // Logs the day difference only; the limit itself is decided by
                    // getTimeDifferenceDays31 on the next line.
                    Log.e(TAG, "onViewClicked: " + TimeUtil.getTimeDifferenceDays(startTime, endTime));
                    if (TimeUtil.getTimeDifferenceDays31(startTime, endTime)) {
                        showToast("时间范围不能超过31天");
                        return;
                    }
                }
                if (barType == 1 && TimeUtil.getTimeDifferenceMonth(startTime, endTime) > 12) {
                    showToast("时间范围不能超过1年");
                    return;
                }
                // On a valid range both views reload with fixed types, table with 1 and chart with
                // 0, so each is current whichever tab is visible. The range label is rebuilt from
                // the display dates.
                drawerLayout.closeDrawers();
                page = 1;
                allData.clear();
                chartTimeTextView.setText(startDate + "~" + endDate);
                presenter.listHistoryForBarChart(category, paramId, startTime, endTime, page, 1);
                presenter.listHistoryForBar(barType, paramId, startTime, endTime, barChartView, 0);
                break;
            case R.id.time_data_filter_Layout:
                // Toggles the accumulation-type popup; the empty layouts above and below it and
                // the three type choices are the other ways it closes.
                isfilter = !isfilter;
                if (isfilter) {
                    timeFilterContentLayout.setVisibility(View.VISIBLE);
                } else {
                    timeFilterContentLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.filter_TextView:
                drawerLayout.openDrawer(drawerContent);
                break;
            default:
                break;

        }
    }

    /**
     * Only onDrawerClosed does anything, and that is a log line.
     */
    private class MyDrawerListener implements DrawerLayout.DrawerListener {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            Log.e(TAG, "关闭");
        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    }

    //刷新列表的数据
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh repeats the filter-confirm reload of table and chart and also reloads
        // the header details and favorite state.
        page = 1;
        allData.clear();
        presenter.listHistoryForBarChart(category, paramId, startTime, endTime, page, 1);
        presenter.listHistoryForBar(barType, paramId, startTime, endTime, barChartView, 0);
        presenter.getColumnData(paramId);
    }

    /**
     * Left empty because load-more on the refresh layout is disabled in initView; paging comes
     * from the scroll listener.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {  }

    @Override
    public void showStartTime(String time, String startTime, String startDate, boolean isUserSelect) {
        if (isUserSelect){
            this.startDate = startDate;
            startTimeTextView.setText(time);
            this.startTime = startTime;
        }else {
            this.startDate = startDate;
            startTimeTextView.setText(time);
            this.startTime = startTime;
        }

    }

    @Override
    public void showEndTime(String time, String endTime, String endDate, boolean isUserSelect) {
        if (isUserSelect){
            this.endDate = endDate;
            endTimeTextView.setText(time);
            this.endTime = endTime;
        } else {
            this.endDate = endDate;
            endTimeTextView.setText(time);
            this.endTime = endTime;
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears any earlier no-more-data state so the refresh layout can report further loads
        // after a new query.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showEmptyView() {
        // Only the table's empty label is shown; existing rows in the adapter are not cleared
        // here.
        fromNoDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
        // 2：加载完成
        barChartFormAdapter.setLoadState(barChartFormAdapter.LOADING_COMPLETE);
    }

    @Override
    public void showNoMoreData() {
        // Marks the end of the table on both the refresh layout and the adapter footer.
        refreshLayout.finishLoadMoreWithNoMoreData();
        // 3：没有更多数据
        barChartFormAdapter.setLoadState(barChartFormAdapter.LOADING_END);
    }

    @Override
    public void showList(List<ParamHistoryBean> beanList) {
        // Rows are appended to allData and the adapter list is replaced by the whole of it.
        // Example: a first reply of 15 rows leaves page 1 and 15 rows; the next scroll asks for
        // page 2 and its reply makes page 2 and 30 rows.
        fromNoDataTextView.setVisibility(View.GONE);
        // Rows already shown mean a later page has arrived.
        if (!allData.isEmpty()) {
            page++;
        }
        allData.addAll(beanList);
        // Fewer than 15 rows in total means the first page was short, so the footer is set to
        // complete instead of loading.
        if (allData.size() < 15){
            barChartFormAdapter.setLoadState(barChartFormAdapter.LOADING_COMPLETE);
        }
        barChartFormAdapter.getMyResults().clear();
        barChartFormAdapter.getMyResults().addAll(allData);
        barChartFormAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBarList(List<ParamHistoryBean> beanList) {
        // Only rows with valid == 1 are counted. Double.valueOf throws NumberFormatException if
        // such a row's value is not numeric. The high uses >= so a tie keeps the later row, and
        // the low uses < so a tie keeps the earlier one.
        barChartView.setVisibility(View.VISIBLE);
        barNoDataTextView.setVisibility(View.GONE);
        if (beanList != null && beanList.size() > 0) {
            // Shown first, then hidden again below if no row was valid; in that case the four
            // labels are set to null text.
            nadirZenithLayout.setVisibility(View.VISIBLE);
            zenithTv.setVisibility(View.VISIBLE);
            nadirTv.setVisibility(View.VISIBLE);
            // zenith starts at the lowest double, so any value can become the high. nadir starts at
            // 1e13, so only values below that can become the low.
            double zenith = -Double.MAX_VALUE;
            double nadir = 10000000000000.0;
            String zenithDate = null;
            String nadirDate = null;
            String zenithStr = null;
            String nadirStr = null;
            boolean valid = false;
            // Example with valid values 3, 5, 5, 1: the high is the second 5 with its date, and
            // the low is 1.
            for (int i = 0; i < beanList.size(); i++) {

                if (beanList.get(i).getValid() == 1) {
                    if (Double.valueOf(beanList.get(i).getValue()) >= zenith) {
                        zenith = Double.valueOf(beanList.get(i).getValue());
                        zenithDate = beanList.get(i).getUpdateDate();
                        zenithStr = beanList.get(i).getValue();
                    }
                    if (Double.valueOf(beanList.get(i).getValue()) < nadir) {
                        nadir = Double.valueOf(beanList.get(i).getValue());
                        nadirDate = beanList.get(i).getUpdateDate();
                        nadirStr = beanList.get(i).getValue();
                    }
                    valid = true;
                }
            }
            if (valid) {
                nadirZenithLayout.setVisibility(View.VISIBLE);
            } else {
                nadirZenithLayout.setVisibility(View.GONE);
            }
            zenithTv.setText(zenithStr);
            zenithDateTv.setText(zenithDate);
            nadirDateTv.setText(nadirDate);
            nadirTv.setText(nadirStr);
        } else {
            nadirZenithLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBarEmptyView() {
        // Hides the chart and the high/low block together so no stale figures stay on screen.
        barChartView.setVisibility(View.GONE);
        barNoDataTextView.setVisibility(View.VISIBLE);
        zenithTv.setVisibility(View.GONE);
        nadirTv.setVisibility(View.GONE);
        nadirZenithLayout.setVisibility(View.GONE);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        this.columnDataModel.setFavorite(isFavorite);
        if (this.columnDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }
    }

    @Override
    public void showDetialValue(ColumnDataModel columnDataModel) {
        // Stores the model the favorite click and setFavorite depend on, then fills the header,
        // unit labels and favorite icon from it.
        this.columnDataModel = columnDataModel;
        titleTextView.setText(this.columnDataModel.getName());
        if (this.columnDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }
        timeTextView.setText("更新日期：" + this.columnDataModel.getLastUpdateTime());
        // Longer value strings get smaller text: length 6 gives 55/25, 7 gives 45/20, 8 or 9 give
        // 40/20, and any other length gives 60/30. For example "123.45" is 6 long and gets 55. An
        // empty or null value keeps the previous sizes.
        if (!TextUtils.isEmpty(this.columnDataModel.getLastValue())){
            switch (this.columnDataModel.getLastValue().length()) {
                case 6:
                    contentTextView.setTextSize(55);
                    unitTextView.setTextSize(25);
                    break;
                case 7:
                    contentTextView.setTextSize(45);
                    unitTextView.setTextSize(20);
                    break;
                case 8:
                    contentTextView.setTextSize(40);
                    unitTextView.setTextSize(20);
                    break;
                case 9:
                    contentTextView.setTextSize(40);
                    unitTextView.setTextSize(20);
                    break;
                default:
                    contentTextView.setTextSize(60);
                    unitTextView.setTextSize(30);
                    break;
            }
        }
        contentTextView.setText(this.columnDataModel.getLastValue());
        unitTextView.setText(this.columnDataModel.getUnit());
        // The unit goes to five labels: header, chart caption, table heading and both high and low
        // units.
        cahrtUnitTextView.setText("单位：" + this.columnDataModel.getUnit());
        historyTextView.setText("历史值( " + this.columnDataModel.getUnit() + " )");
        zenithUnitTv.setText(this.columnDataModel.getUnit());
        nadirUnitTv.setText(this.columnDataModel.getUnit());
    }


    /**
     * Restyles the toggle so the chart half looks selected and the table half unselected;
     * selectFormView does the reverse.
     */
    private void selectChartView() {
        formLayout.setBackground(getResources().getDrawable(R.drawable.right_select_bg));
        chartLayout.setBackground(getResources().getDrawable(R.drawable.left_selected_bg));
        formImageView.setImageResource(R.mipmap.icon_form_select);
        formTextView.setTextColor(getResources().getColor(R.color.color_999999));
        chartImageView.setImageResource(R.mipmap.icon_bar_chart_selected);
        chartTextView.setTextColor(getResources().getColor(R.color.color_white));
    }

    private void selectFormView() {
        formLayout.setBackground(getResources().getDrawable(R.drawable.right_selected_bg));
        chartLayout.setBackground(getResources().getDrawable(R.drawable.left_select_bg));
        formImageView.setImageResource(R.mipmap.icon_form_selected);
        formTextView.setTextColor(getResources().getColor(R.color.color_white));
        chartImageView.setImageResource(R.mipmap.icon_bar_chart_select);
        chartTextView.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Restyles the day/month toggle for day statistics; monthDataFilter is its mirror. Only the
     * caller sets barType.
     */
    private void daysDataFilter() {
        daysDataFilterTextView.setBackground(getResources().getDrawable(R.drawable.days_data_filter_bg));
        daysDataFilterTextView.setTextColor(getResources().getColor(R.color.color_white));
        monthDataFilterTextView.setBackground(null);
        monthDataFilterTextView.setTextColor(getResources().getColor(R.color.color_666666));
    }

    private void monthDataFilter() {
        daysDataFilterTextView.setBackground(null);
        daysDataFilterTextView.setTextColor(getResources().getColor(R.color.color_666666));
        monthDataFilterTextView.setBackground(getResources().getDrawable(R.drawable.month_data_filter_bg));
        monthDataFilterTextView.setTextColor(getResources().getColor(R.color.color_white));
    }
}
