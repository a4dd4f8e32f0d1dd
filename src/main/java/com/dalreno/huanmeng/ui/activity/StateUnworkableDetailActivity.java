/*
 * Shows the paged history of one parameter, chosen by the "paramId" intent extra, under a header
 * with its name, last update time, current state label and favourite icon. initView sets a default
 * range from one week ago to now, then asks StateUnworkableDetailPresenter for page 1 and for the
 * column data. The results come back through the IStateUnworkableDetailView methods. Those methods
 * fill the list, drive the footer load state and redraw the header. The fields page, allData,
 * startTime and endTime are shared by every request path. Each full reload resets page to 1 and
 * empties allData before it asks for data, and showList relies on that to tell a first page from a
 * later one.
 */
package com.dalreno.huanmeng.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.StateUnworkableDetailAdapter;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.presenter.StateUnworkableDetailPresenter;
import com.dalreno.huanmeng.ui.iView.IStateUnworkableDetailView;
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

/**
 * 工作异常详情
 */
public class StateUnworkableDetailActivity extends BaseActivity<StateUnworkableDetailPresenter> implements IStateUnworkableDetailView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.collect_ImageView)
    ImageView collectImageView;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.instruct_TextView)
    TextView instructTextView;
    @BindView(R.id.title_Layout)
    RelativeLayout titleLayout;
    @BindView(R.id.state_UnworkableRecyclerView)
    RecyclerView stateUnworkableRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.noData_TextView)
    TextView noDataTextView;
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
    @BindView(R.id.start_time_TextView)
    TextView startTimeTextView;
    @BindView(R.id.start_time_LinearLayout)
    LinearLayout startTimeLayout;
    @BindView(R.id.end_time_TextView)
    TextView endTimeTextView;
    @BindView(R.id.end_time_LinearLayout)
    LinearLayout endTimeLayout;
    @BindView(R.id.filter_sure_TextView)
    TextView filterSureTextView;
    @BindView(R.id.drawer_content)
    RelativeLayout drawerContent;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nearly_seven_days_tv)
    TextView nearlySevenDaysTv;
    @BindView(R.id.filter_TextView)
    TextView filterTextView;

    /**
     * Highest page number merged into allData; showList advances it only when a later page
     * arrives.
     */
    private int page = 1;
    private String paramId;
    private StateUnworkableDetailPresenter presenter;
    /**
     * Rows from every page received since the last reset, in arrival order; the adapter's list is
     * rebuilt from it on each showList.
     */
    private List<ParamHistoryBean> allData = new ArrayList<>();
    private StateUnworkableDetailAdapter stateDetailAdapter;
    /**
     * Query-side range values set from TimeUtil or the pickers' timeLong strings. They are not the
     * labels shown in the drawer, which use other TimeUtil formats.
     */
    private String endTime;
    private String startTime;
    private int startOrEnd;
    /**
     * Stays null until showDetialValue runs; the favourite click and setFavorite both read it.
     */
    private ColumnDataModel columnDataModel;

    @Override
    public void initView() {
        paramId = getIntent().getStringExtra("paramId");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more on the refresh layout is switched off, so its onLoadMore never fires. Paging
        // comes only from the RecyclerView scroll listener added below.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        stateUnworkableRecyclerView.setLayoutManager(layoutManager);
        // Only users of type 0 get the filter button, the favourite icon and an unlocked drawer.
        // The lock set on the next branch is then replaced by the unconditional lock below.
        if (UserManager.getIns().getUser().getType() == 0) {
            filterTextView.setVisibility(View.VISIBLE);
            collectImageView.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            filterTextView.setVisibility(View.GONE);
            collectImageView.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Leaves the drawer locked closed for every user type, so a swipe cannot open it. Under
        // DrawerLayout's lock rules, openDrawer from the filter button still opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Starts with an empty list; showList later replaces the contents of getMyResults rather
        // than the adapter itself.
        stateDetailAdapter = new StateUnworkableDetailAdapter(this, new ArrayList<>());
        stateUnworkableRecyclerView.setAdapter(stateDetailAdapter);
        //滑到底部后自动加载
        stateUnworkableRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The request asks for the next page; page advances in showList once it has
                // arrived. The footer goes to state 1 while it loads, state 2 in finishLoadMore and
                // state 3 in showNoMoreData.
                presenter.listHistoryValue(paramId, startTime, endTime, page + 1);
                stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING);
            }
        });
        // Labels and query values come from separate TimeUtil calls because the drawer shows one
        // format while the request sends another.
        startTimeTextView.setText(TimeUtil.getLastWeek3());
        endTimeTextView.setText(TimeUtil.getNowDate2());
        startTime = TimeUtil.getLastWeek();
        endTime = TimeUtil.getNowTime4();
        presenter.initStartTimePicker(startTimeLayout, TimeUtil.getLastWeek());
        presenter.initEndTimePicker(endTimeLayout, TimeUtil.getCurrentDaysEnd());
        // Resets paging before the first request so that its response counts as page 1 in
        // showList.
        page = 1;
        allData.clear();
        presenter.listHistoryValue(paramId, startTime, endTime, page);
        presenter.getColumnData(paramId);

    }


    @OnClick({R.id.back_ImageView, R.id.collect_ImageView, R.id.filter_TextView, R.id.current_day_tv,
            R.id.before_day_tv, R.id.after_day_tv, R.id.current_month_tv, R.id.before_month_tv, R.id.after_month_tv, R.id.nearly_seven_days_tv,
            R.id.current_year_tv, R.id.before_year_tv, R.id.after_year_tv, R.id.filter_sure_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.collect_ImageView:
                // Does nothing until showDetialValue has set columnDataModel. The current flag
                // is sent, and setFavorite applies the new state.
                if (columnDataModel == null) {
                    return;
                }
                presenter.editFavoriteParams(paramId, columnDataModel.isFavorite());
                break;
            case R.id.nearly_seven_days_tv:
                // Each shortcut passes the same ten views plus a code: 1 to 9 cover day, month and
                // year, each as current, before and after, and 10 covers the last seven days. The
                // presenter decides what range each code means.
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 10);
                break;
            case R.id.current_day_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 1);
                break;
            case R.id.before_day_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 2);
                break;
            case R.id.after_day_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 3);
                break;
            case R.id.current_month_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 4);
                break;
            case R.id.before_month_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 5);
                break;
            case R.id.after_month_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 6);
                break;
            case R.id.current_year_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 7);
                break;
            case R.id.before_year_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 8);
                break;
            case R.id.after_year_tv:
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv,
                        currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 9);
                break;
            //筛选
            case R.id.filter_TextView:
                drawerLayout.openDrawer(drawerContent);
                break;
            case R.id.filter_sure_TextView:
                // Rejects a range whose start is after its end, or one that spans more than 12
                // months. On either failure the drawer stays open and no request is made.
                if (0 > TimeUtil.getTimeDifference(startTime, endTime)) {
                    showToast("开始时间不能大于结束时间");
                    return;
                }  else if (TimeUtil.getTimeDifferenceMonth(startTime, endTime) > 12) {
                    showToast("时间范围不能超过1年");
                    return;
                }
                // A new range restarts the list at page 1, so rows from the old range are dropped
                // before the request.
                drawerLayout.closeDrawers();
                page = 1;
                allData.clear();
                presenter.listHistoryValue(paramId, startTime, endTime, page);
                break;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 with the current range and also refreshes the header
        // data.
        page = 1;
        allData.clear();
        presenter.listHistoryValue(paramId, startTime, endTime, page);
        presenter.getColumnData(paramId);
    }

    /**
     * Left empty because load-more is disabled on the refresh layout.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    protected void initPresenter() {
        presenter = new StateUnworkableDetailPresenter(this, this);
        presenter.init();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_state_unworkable_detail;
    }

    /**
     * Only shows the no-data label; it does not clear rows already in the adapter.
     */
    @Override
    public void showEmptyView() {
        noDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears any earlier no-more-data mark so that the layout can load more again after a
        // refresh.
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Footer goes to LOADING_COMPLETE once a page has been handled.
     */
    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
        stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING_COMPLETE);
    }

    /**
     * Footer goes to LOADING_END when the last page has been reached.
     */
    @Override
    public void showNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
        stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING_END);
    }

    @Override
    public void showList(List<ParamHistoryBean> historyBeanList) {
        noDataTextView.setVisibility(View.GONE);
        // Rows already shown mean a later page has arrived.
        if (!allData.isEmpty()) {
            page++;
        }
        allData.addAll(historyBeanList);
        // The footer is marked complete while fewer than ten rows are held in total. For example,
        // a first page of 6 rows gives complete, while a first page of 10 leaves the state as it
        // was.
        if (allData.size() < 10) {
            stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING_COMPLETE);
        }
        // Rebuilds the adapter list from allData as a whole and redraws every row, not just the
        // new ones.
        stateDetailAdapter.getMyResults().clear();
        stateDetailAdapter.getMyResults().addAll(allData);
        stateDetailAdapter.notifyDataSetChanged();

    }

    /**
     * Needs columnDataModel to be set; it stores the flag and swaps the icon between collected and
     * not collected.
     */
    @Override
    public void setFavorite(boolean favorite) {
        columnDataModel.setFavorite(favorite);
        if (columnDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }
    }

    /**
     * Keeps the model for the favourite toggle and fills the header from it.
     */
    @Override
    public void showDetialValue(ColumnDataModel stateDataModel) {
        columnDataModel = stateDataModel;
        titleTextView.setText(stateDataModel.getName());
        if (stateDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }
        timeTextView.setText("更新日期：" + stateDataModel.getLastUpdateTime());
        // The value is a comma-separated list of labels and lastValue is an index into it. With
        // "a,b,c", lastValue "1" shows "b" and "3" clears the text. If either string is empty, the
        // current text stays.
        if (!TextUtils.isEmpty(stateDataModel.getValue())) {
            String[] valueArray = stateDataModel.getValue().split(",");
            if (!TextUtils.isEmpty(stateDataModel.getLastValue())) {
                if (Integer.valueOf(stateDataModel.getLastValue()) < valueArray.length) {
                    for (int i = 0; i < valueArray.length; i++) {
                        instructTextView.setText(valueArray[Integer.valueOf(stateDataModel.getLastValue())]);
                    }
                } else {
                    instructTextView.setText("");
                }
            }
        }
    }

    /**
     * Back closes an open filter drawer first, and otherwise closes the screen. The key is
     * consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(findViewById(R.id.drawer_content))) {
                drawerLayout.closeDrawers();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both branches do the same thing: the label and the stored start value change whether or not
     * isConfirm is set. The new value is used by the next request from any path, including scroll
     * paging and pull-to-refresh.
     */
    @Override
    public void showStartTime(String startTime, String timeLong, boolean isConfirm) {
        if (isConfirm) {
            startTimeTextView.setText(startTime);
            this.startTime = timeLong;
        } else {
            startTimeTextView.setText(startTime);
            this.startTime = timeLong;
        }
    }

    /**
     * Same as showStartTime, but for the end of the range.
     */
    @Override
    public void showEndTime(String endTime, String timeLong, boolean isConfirm) {
        if (isConfirm) {
            endTimeTextView.setText(endTime);
            this.endTime = timeLong;
        } else {
            endTimeTextView.setText(endTime);
            this.endTime = timeLong;
        }
    }
}
