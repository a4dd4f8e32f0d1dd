/*
 * Shows the history of one parameter, named by the paramId intent extra, as a line chart or as a
 * paged table. Around these sit a header with its latest value and unit, a favorite toggle and a
 * highest/lowest summary. The activity gathers clicks and time choices into fields (startTime,
 * endTime, changeValue, category, page) and hands them to StateLineChartDetailPresenter, which
 * answers through the IStateLineChartDetailView callbacks below. The chart and the table have
 * separate queries: listHistoryForLine feeds the chart and showBarList, while
 * listHistoryForLineChart feeds showList page by page into allData. The filter confirm, pull to
 * refresh and the first switch to the table each reset page to 1 and clear allData before asking
 * again, because showList uses an empty allData to tell a first page from a later one.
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

import com.github.mikephil.charting.charts.LineChart;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.BarChartFormAdapter;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.presenter.StateLineChartDetailPresenter;
import com.dalreno.huanmeng.ui.iView.IStateLineChartDetailView;
import com.dalreno.huanmeng.utils.EndlessRecyclerOnScrollListener;
import com.dalreno.huanmeng.utils.LineChartUtils;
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

/**
 * Acts as the view for its presenter and as both refresh listeners of the SmartRefreshLayout; the
 * private fields below hold the query state that each request is built from.
 */
public class StateLineChartDetailActivity extends BaseActivity<StateLineChartDetailPresenter> implements IStateLineChartDetailView, OnRefreshListener, OnLoadMoreListener {


    /**
     * Views bound by ButterKnife to the ids named in each annotation.
     */
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.collect_ImageView)
    ImageView collectImageView;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.content_TextView)
    TextView contentTextView;
    @BindView(R.id.unit_TextView)
    TextView unitTextView;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;

    @BindView(R.id.historyTextView)
    TextView historyTextView;
    @BindView(R.id.chart_TextView)
    TextView chartTextView;
    @BindView(R.id.chart_Layout)
    LinearLayout chartLayout;
    @BindView(R.id.chart_ImageView)
    ImageView chartImageView;
    @BindView(R.id.form_TextView)
    TextView formTextView;
    @BindView(R.id.form_Layout)
    LinearLayout formLayout;
    @BindView(R.id.form_ImageView)
    ImageView formImageView;

    /**
     * The ten period buttons; every period tap hands all ten to setSelectTimeView, together with
     * an index for the one tapped.
     */
    @BindView(R.id.current_day_tv)
    TextView currentDayTv;
    @BindView(R.id.before_day_tv)
    TextView beforeDayTv;
    @BindView(R.id.after_day_tv)
    TextView afterDayTv;
    @BindView(R.id.nearly_seven_days_tv)
    TextView nearlySevenDaysTv;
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

    /**
     * Anchors handed to the presenter's start and end time pickers in initView; the TextViews
     * beside them show the chosen times.
     */
    @BindView(R.id.start_time_layout)
    LinearLayout startTimeLayout;
    @BindView(R.id.start_time_TextView)
    TextView startTimeTextView;
    @BindView(R.id.end_time_layout)
    LinearLayout endTimeLayout;
    @BindView(R.id.end_time_TextView)
    TextView endTimeTextView;
    @BindView(R.id.chartTimeTextView)
    TextView chartTimeTextView;
    @BindView(R.id.cahrtUnitTextView)
    TextView cahrtUnitTextView;
    @BindView(R.id.From_ContentLayout)
    LinearLayout formContentLayout;
    @BindView(R.id.Form_ContentRecyclerView)
    RecyclerView formContentRecyclerView;

    @BindView(R.id.line_chart)
    LineChart lineChartView;
    @BindView(R.id.chartNoDataTextView)
    TextView chartNoDataTextView;
    @BindView(R.id.chart_ContentLayout)
    LinearLayout lineChartContentLayout;
    /**
     * Highest/lowest block, filled by showBarList from valid readings only.
     */
    @BindView(R.id.nadir_zenith_layout)
    LinearLayout nadirZenithLayout;
    @BindView(R.id.zenithDateTv)
    TextView zenithDateTv;
    @BindView(R.id.zenithTv)
    TextView zenithTv;
    @BindView(R.id.zenithUnitTv)
    TextView zenithUnitTv;
    @BindView(R.id.nadirDateTv)
    TextView nadirDateTv;
    @BindView(R.id.nadirTv)
    TextView nadirTv;
    @BindView(R.id.nadirUnitTv)
    TextView nadirUnitTv;

    @BindView(R.id.Form_NoDataTextView)
    TextView fromNoDataTextView;
    @BindView(R.id.RefreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.filter_TextView)
    TextView filterTextView;
    @BindView(R.id.draw_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.drawerContent)
    RelativeLayout drawerContent;
    @BindView(R.id.filter_sure_TextView)
    TextView filterSureTextView;
    /**
     * Three density choices in the filter drawer; each tap sets changeValue and category as a
     * pair.
     */
    @BindView(R.id.data_filter_Layout_1)
    RelativeLayout dataFilterLayout1;
    @BindView(R.id.data_filter_Layout_2)
    RelativeLayout dataFilterLayout2;
    @BindView(R.id.data_filter_Layout_3)
    RelativeLayout dataFilterLayout3;
    @BindView(R.id.n_ImageView)
    ImageView nImageView;
    @BindView(R.id.nn_ImageView)
    ImageView nnImageView;
    @BindView(R.id.nnn_ImageView)
    ImageView nnnImageView;

    /**
     * Built in initPresenter; every query in this class goes through it.
     */
    private StateLineChartDetailPresenter presenter;
    /**
     * Query-format bounds sent with every history request, kept apart from startDate/endDate,
     * which only feed the chart's range label.
     */
    private String startTime;
    private String endTime;
    private String paramId;
    /**
     * Last table page that has arrived, not the next one to ask for: the scroll listener requests
     * page + 1 and showList advances it.
     */
    private int page = 1;
    /**
     * Every table row received since the last reset; on each arrival the adapter's list is rebuilt
     * from this one.
     */
    private List<ParamHistoryBean> allData = new ArrayList<>();
    private BarChartFormAdapter barChartFormAdapter;

    private String startDate;
    private String endDate;

    /**
     * Null until showDetialValue runs; the collect tap and setFavorite both depend on it.
     */
    private ColumnDataModel columnDataModel;

    /**
     * First argument of listHistoryForLine; the filter taps keep it paired with category as 50/0,
     * 100/1 and 500/2.
     */
    private int changeValue = 50;
    private int type = 0;// 0:折线图 1：表格
    private int category = 0;//0:N点正常  1：2N点粗糙   2：10N点精细

    /**
     * True until the table tab is first opened; later switches to the table reuse the rows already
     * loaded instead of asking again.
     */
    private boolean isFirst = true;
    private boolean isCollect = false;
    private boolean isChart = true;
    private boolean isSureChart = true;

    @Override
    protected void initPresenter() {
        presenter = new StateLineChartDetailPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // paramId comes only from the intent; if the extra is missing it stays null and is still
        // passed to every query.
        paramId = getIntent().getStringExtra("paramId");
        LineChartUtils.initChart(this, lineChartView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Pull-up load-more is switched off on the refresh layout; table paging runs through the
        // RecyclerView scroll listener added below.
        refreshLayout.setEnableAutoLoadMore(true);
        //默认是关闭上拉加载
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        formContentRecyclerView.setLayoutManager(linearLayoutManager);

        // User type 0 gets the filter entry and the favorite button; any other type has both
        // hidden.
        if (UserManager.getIns().getUser().getType() == 0) {
            filterTextView.setVisibility(View.VISIBLE);
            collectImageView.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            filterTextView.setVisibility(View.GONE);
            collectImageView.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Applied after the branch, so the drawer ends locked closed for every user type; the
        // filter tap opens it from code with openDrawer, which the locked-closed mode does not
        // block.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The adapter starts empty; showList fills it through getMyResults.
        barChartFormAdapter = new BarChartFormAdapter(this, new ArrayList<>());
        formContentRecyclerView.setAdapter(barChartFormAdapter);

        // The next page is asked for (page is incremented in showList once it has arrived), and
        // the adapter is put into load state 1 right after it is sent.
        formContentRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                presenter.listHistoryForLineChart(paramId, startTime, endTime, page + 1, type);
                barChartFormAdapter.setLoadState(barChartFormAdapter.LOADING);
            }
        });
        // Labels, display dates and query times come from separate TimeUtil helpers, so each
        // start/end pair keeps its own format; the query end time comes from getNowTime4 rather
        // than from the day-end helper used for the label and the picker.
        chartImageView.setImageResource(R.mipmap.icon_line_chart_selected);
        chartTextView.setText("折线图");
        startTimeTextView.setText(TimeUtil.getCurrentDaysStart2());
        endTimeTextView.setText(TimeUtil.getCurrentDaysEnd2());
        chartTimeTextView.setText(TimeUtil.getCurrentDaysStart1() + " ~ " + TimeUtil.getCurrentDaysEnd1());
        startDate = TimeUtil.getCurrentDaysStart1();
        endDate = TimeUtil.getCurrentDaysEnd1();
        startTime = TimeUtil.getCurrentDaysStart();
        endTime = TimeUtil.getNowTime4();

        // The pickers are seeded with the same day start as startTime and with the day-end helper.
        presenter.initStartTimePicker(startTimeLayout, TimeUtil.getCurrentDaysStart());
        presenter.initEndTimePicker(endTimeLayout, TimeUtil.getCurrentDaysEnd());

        // The first load asks only for the chart and the header; the table is not requested until
        // its tab is first opened.
        presenter.listHistoryForLine(changeValue, paramId, startTime, endTime, lineChartView, type, category);
        presenter.getColumnData(paramId);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_line_chart_state_detail;
    }

    @OnClick({R.id.current_day_tv, R.id.before_day_tv, R.id.after_day_tv, R.id.nearly_seven_days_tv, R.id.current_month_tv,
            R.id.before_month_tv, R.id.after_month_tv, R.id.current_year_tv, R.id.before_year_tv, R.id.after_year_tv,
            R.id.chart_Layout, R.id.form_Layout, R.id.back_ImageView, R.id.collect_ImageView,
            R.id.filter_TextView, R.id.filter_sure_TextView, R.id.data_filter_Layout_1, R.id.data_filter_Layout_2, R.id.data_filter_Layout_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Period taps pass indexes 1 to 10 in the order current, before and after day, then
            // month, then year, and last nearly seven days; this method changes no time field and
            // sends no query for them.
            case R.id.current_day_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 1);
                break;
            case R.id.before_day_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 2);
                break;
            case R.id.after_day_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 3);
                break;
            case R.id.current_month_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 4);
                break;
            case R.id.before_month_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 5);
                break;
            case R.id.after_month_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 6);
                break;
            case R.id.current_year_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 7);
                break;
            case R.id.before_year_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 8);
                break;
            case R.id.after_year_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 9);
                break;
            case R.id.nearly_seven_days_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 10);
                break;
            case R.id.chart_Layout:
                // Switching tabs only flips type, the tab styling and visibility; the chart data
                // is not asked for again.
                type = 0;
                selectChartView();
                isChart = true;
                lineChartContentLayout.setVisibility(View.VISIBLE);
                formContentLayout.setVisibility(View.GONE);
                break;
            case R.id.form_Layout:
                type = 1;
                selectFormView();
                isChart = false;
                lineChartContentLayout.setVisibility(View.GONE);
                formContentLayout.setVisibility(View.VISIBLE);
                // Only the first switch loads the table, from page 1 with an empty list so that
                // showList treats the answer as a first page.
                if (isFirst) {
                    isFirst = false;
                    page = 1;
                    allData.clear();
                    presenter.listHistoryForLineChart(paramId, startTime, endTime, page, type);
                }
                break;
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.collect_ImageView:// 收藏
                // columnDataModel is only set in showDetialValue, so the tap does nothing until
                // getColumnData has answered.
                if (columnDataModel == null) {
                    return;
                }
                // Passes the model's current favorite flag along with paramId.
                presenter.editFavoriteParams(paramId, columnDataModel.isFavorite());
                break;
            case R.id.filter_TextView:// 筛选
                drawerLayout.openDrawer(drawerContent);
                break;
            case R.id.filter_sure_TextView:// 确定
                // A negative difference means the start lies after the end; returning before
                // closeDrawers keeps the drawer open so the range can be corrected.
                if (0 > TimeUtil.getTimeDifference(startTime, endTime)) {
                    showToast("开始时间不能大于结束时间");
                    return;
                }
                long month = TimeUtil.getTimeDifferenceMonth(startTime, endTime);
                // A range of exactly 12 months still passes; only a count above 12 is refused.
                if (month > 12) {
                    showToast("时间范围不能超过1年");
                    return;
                }
                // Both views reload for the new range: the table from page 1 and the chart with
                // the current density.
                drawerLayout.closeDrawers();
                page = 1;
                allData.clear();
                chartTimeTextView.setText(startDate + "~" + endDate);
                // Fixed type arguments are passed here, 1 for the table query and 0 for the chart
                // query, rather than the type field.
                presenter.listHistoryForLineChart(paramId, startTime, endTime, page, 1);
                presenter.listHistoryForLine(changeValue, paramId, startTime, endTime, lineChartView, 0, category);
                break;
            case R.id.data_filter_Layout_1:// 默认选中
                // Each density tap highlights its own row and icon, resets the other two, stores
                // changeValue and category, and redraws the chart at once with the current type;
                // the table is not reloaded.
                dataFilterLayout1.setBackground(getResources().getDrawable(R.drawable.dimen_left_bg));
                dataFilterLayout2.setBackground(null);
                dataFilterLayout3.setBackground(null);
                nImageView.setImageResource(R.mipmap.ic_n_selected);
                nnImageView.setImageResource(R.mipmap.ic_nn_select);
                nnnImageView.setImageResource(R.mipmap.ic_nnn_select);
                changeValue = 50;
                category = 0;
                presenter.listHistoryForLine(50, paramId, startTime, endTime, lineChartView, type, 0);
                break;
            case R.id.data_filter_Layout_2:
                dataFilterLayout1.setBackground(null);
                dataFilterLayout2.setBackgroundColor(getResources().getColor(R.color.color_fff39800));
                dataFilterLayout3.setBackground(null);
                nImageView.setImageResource(R.mipmap.ic_n_select);
                nnImageView.setImageResource(R.mipmap.ic_nn_selected);
                nnnImageView.setImageResource(R.mipmap.ic_nnn_select);
                changeValue = 100;
                category = 1;
                presenter.listHistoryForLine(100, paramId, startTime, endTime, lineChartView, type, 1);
                break;
            case R.id.data_filter_Layout_3:
                dataFilterLayout1.setBackground(null);
                dataFilterLayout2.setBackground(null);
                dataFilterLayout3.setBackground(getResources().getDrawable(R.drawable.dimen_right_bg));
                nImageView.setImageResource(R.mipmap.ic_n_select);
                nnImageView.setImageResource(R.mipmap.ic_nn_select);
                nnnImageView.setImageResource(R.mipmap.ic_nnn_selected);
                changeValue = 500;
                category = 2;
                presenter.listHistoryForLine(500, paramId, startTime, endTime, lineChartView, type, 2);
                break;
        }
    }


    @Override
    public void showStartTime(String desc, String startTime, String startDate, boolean isConfirm) {
        // Both branches store the same three values, so the range changes whether or not isConfirm
        // is set; no query is sent here, and the new times are used by the next request, such as
        // the filter confirm or a pull to refresh.
        if (isConfirm) {
            this.startDate = startDate;
            startTimeTextView.setText(desc);
            this.startTime = startTime;
        } else {
            this.startDate = startDate;
            startTimeTextView.setText(desc);
            this.startTime = startTime;

        }
    }

    @Override
    public void showEndTime(String desc, String endTime, String endDate, boolean isConfirm) {
        // Mirrors showStartTime for the end of the range.
        if (isConfirm) {
            this.endDate = endDate;
            endTimeTextView.setText(desc);
            this.endTime = endTime;
        } else {
            this.endDate = endDate;
            endTimeTextView.setText(desc);
            this.endTime = endTime;

        }
    }

    /**
     * Has no body; with load-more switched off in initView, the table pages through the
     * RecyclerView scroll listener instead.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads the table, the chart and the header with the current range and density; like the
        // filter confirm, it passes fixed type values 1 and 0.
        page = 1;
        allData.clear();
        presenter.listHistoryForLineChart(paramId, startTime, endTime, page, 1);
        presenter.listHistoryForLine(changeValue, paramId, startTime, endTime, lineChartView, 0, category);
        presenter.getColumnData(paramId);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears a no-more-data mark left by an earlier last page, so the footer can load again
        // after a refresh.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showEmptyView() {
        // Only shows the message; showList hides it again when rows arrive.
        fromNoDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
        // Returns the adapter footer from the LOADING state set in the scroll listener to
        // complete.
        barChartFormAdapter.setLoadState(barChartFormAdapter.LOADING_COMPLETE);
    }

    @Override
    public void showNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
        // Marks both the refresh layout and the adapter footer as ended.
        barChartFormAdapter.setLoadState(barChartFormAdapter.LOADING_END);
    }

    @Override
    public void showList(List<ParamHistoryBean> list) {
        fromNoDataTextView.setVisibility(View.GONE);
        // Rows already shown mean a later page has arrived.
        if (!allData.isEmpty()) {
            page += 1;
        }
        // Pages append in arrival order. Example: a first page of 20 rows leaves page at 1 with 20
        // rows shown; a second page of 20 makes page 2 with 40 rows.
        allData.addAll(list);
        if (allData.size() < 15) {
            barChartFormAdapter.setLoadState(barChartFormAdapter.LOADING_COMPLETE);
        } else {
            barChartFormAdapter.setLoadState(barChartFormAdapter.LOADING_COMPLETE);
        }
        // The adapter list is cleared and refilled from allData, not appended to, so
        // notifyDataSetChanged redraws every row.
        barChartFormAdapter.getMyResults().clear();
        barChartFormAdapter.getMyResults().addAll(allData);
        barChartFormAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBarList(List<ParamHistoryBean> list) {
        // The chart is shown again on any call, even with an empty list; only the highest/lowest
        // block depends on the data.
        lineChartView.setVisibility(View.VISIBLE);
        chartNoDataTextView.setVisibility(View.GONE);
        if (list != null && list.size() > 0) {
            nadirZenithLayout.setVisibility(View.VISIBLE);
            zenithTv.setVisibility(View.VISIBLE);
            nadirTv.setVisibility(View.VISIBLE);
            // max starts at the lowest finite double, so any finite valid value replaces it.
            double max = -Double.MAX_VALUE;
            // min starts at a large fixed number and is replaced only by a strictly lower value.
            double min = 10000000000000L;
            String maxTime = null, minTime = null;
            String maxValue = null, minValue = null;
            boolean isHaveCollectData = false;
            // Each value string is parsed with Double.valueOf, which throws NumberFormatException
            // for non-numeric text.
            for (int i = 0; i < list.size(); i++) {
                // Only rows with valid == 1 count; if none do, the block is hidden and the four
                // labels are set to null strings.
                if (list.get(i).getValid() == 1) {
                    isHaveCollectData = true;
                    // On ties, >= lets a later equal maximum replace the earlier one, while <
                    // keeps the first equal minimum. Example: values 3, 7, 7, 2 take the time of
                    // the second 7 as the highest and the time of the 2 as the lowest.
                    if (Double.valueOf(list.get(i).getValue()) >= max) {
                        max = Double.valueOf(list.get(i).getValue());
                        maxTime = list.get(i).getUpdateDate();
                        maxValue = list.get(i).getValue();
                    }
                    if (Double.valueOf(list.get(i).getValue()) < min) {
                        min = Double.valueOf(list.get(i).getValue());
                        minTime = list.get(i).getUpdateDate();
                        minValue = list.get(i).getValue();
                    }
                }
            }
            if (isHaveCollectData) {
                nadirZenithLayout.setVisibility(View.VISIBLE);
            } else {
                nadirZenithLayout.setVisibility(View.GONE);
            }
            zenithTv.setText(maxValue);
            zenithDateTv.setText(maxTime);
            nadirDateTv.setText(minTime);
            nadirTv.setText(minValue);
        } else {
            nadirZenithLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBarEmptyView() {
        // The reverse of the top of showBarList: the chart and the highest/lowest block are hidden
        // and the no-data text is shown.
        lineChartView.setVisibility(View.GONE);
        chartNoDataTextView.setVisibility(View.VISIBLE);
        zenithTv.setVisibility(View.GONE);
        nadirTv.setVisibility(View.GONE);
        nadirZenithLayout.setVisibility(View.GONE);
    }

    @Override
    public void setFavorite(boolean favorite) {
        // Dereferences columnDataModel without a check, so it needs showDetialValue to have run
        // first.
        columnDataModel.setFavorite(favorite);
        if (columnDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }
    }

    @Override
    public void showDetialValue(ColumnDataModel columnDataModel) {
        // Stored first, so the collect tap stops being ignored from here on.
        this.columnDataModel = columnDataModel;
        titleTextView.setText(columnDataModel.getName());
        if (columnDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }
        timeTextView.setText("更新日期：" + columnDataModel.getLastUpdateTime());
        // Longer latest values get smaller text: length 6 gives 55/25, 7 gives 45/20, 8 and 9 give
        // 40/20, and any other length gives 60/30. Example: "1234.56" has 7 characters, so 45 and
        // 20. An empty or null value leaves the sizes as they were.
        if (!TextUtils.isEmpty(columnDataModel.getLastValue())) {
            switch (columnDataModel.getLastValue().length()) {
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
        contentTextView.setText(columnDataModel.getLastValue());
        unitTextView.setText(columnDataModel.getUnit());
        // The unit is copied into the chart label, the history title and both highest/lowest unit
        // labels, so all of them follow this one call.
        cahrtUnitTextView.setText("单位：" + columnDataModel.getUnit());
        historyTextView.setText("历史值( " + columnDataModel.getUnit() + " )");
        zenithUnitTv.setText(columnDataModel.getUnit());
        nadirUnitTv.setText(columnDataModel.getUnit());
    }

    private void selectChartView() {
        // Mirror of selectFormView: the chart side gets the selected background, icon and white
        // text, and the table side gets the unselected ones; neither method changes visibility.
        formLayout.setBackground(getResources().getDrawable(R.drawable.right_select_bg));
        chartLayout.setBackground(getResources().getDrawable(R.drawable.left_selected_bg));
        formImageView.setImageResource(R.mipmap.icon_form_select);
        formTextView.setTextColor(getResources().getColor(R.color.color_999999));
        chartImageView.setImageResource(R.mipmap.icon_line_chart_selected);
        chartTextView.setTextColor(getResources().getColor(R.color.color_white));
    }

    private void selectFormView() {
        formLayout.setBackground(getResources().getDrawable(R.drawable.right_selected_bg));
        chartLayout.setBackground(getResources().getDrawable(R.drawable.left_select_bg));
        formImageView.setImageResource(R.mipmap.icon_form_selected);
        formTextView.setTextColor(getResources().getColor(R.color.color_white));
        chartImageView.setImageResource(R.mipmap.icon_line_chart_select);
        chartTextView.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Only onDrawerClosed does anything, writing an error-level log line; the other callbacks are
     * empty.
     */
    private class MyDrawerListener implements DrawerLayout.DrawerListener {
        @Override
        public void onDrawerStateChanged(int newState) {
        }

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
    }
}
