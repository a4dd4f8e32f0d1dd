/*
 * Shows the change history of one parameter, named by the "paramId" intent extra, as a paged list,
 * with a detail header, a favorite toggle and a remote on/off switch. The activity only handles
 * views: it sends requests through StateSwitchDetailPresenter and gets results back through the
 * IStateSwitchDetailView callbacks, such as showList, showDetialValue, setFavorite and setControl.
 * Paging state lives in page and allData. Each full reload sets page to 1 and clears allData
 * before requesting page 1, and later pages are appended as the list scrolls. The drawer's time
 * pickers set startTime and endTime through showStartTime and showEndTime, and the confirm button
 * checks that range before reloading.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.StateSwitchDetailAdapter;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.model.ColumnDataModel;
import com.dalreno.huanmeng.model.ParamHistoryBean;
import com.dalreno.huanmeng.presenter.StateSwitchDetailPresenter;
import com.dalreno.huanmeng.ui.iView.IStateSwitchDetailView;
import com.dalreno.huanmeng.utils.EndlessRecyclerOnScrollListener;
import com.dalreno.huanmeng.utils.TimeUtil;
import com.dalreno.huanmeng.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the view callbacks, it is the pull-to-refresh listener of refreshLayout. Only onRefresh
 * does work there, because paging comes from the RecyclerView scroll listener.
 */
public class StateSwitchDetailActivity extends BaseActivity<StateSwitchDetailPresenter> implements IStateSwitchDetailView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.collect_ImageView)
    ImageView collectImageView;
    @BindView(R.id.filter_TextView)
    TextView filterTextView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.state_history_recyclerView)
    RecyclerView stateHistoryRecyclerView;
    @BindView(R.id.no_data_textView)
    TextView noDataTextView;
    @BindView(R.id.filter_sure_TextView)
    TextView filterSureTextView;
    @BindView(R.id.drawer_content)
    RelativeLayout drawerContent;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    @BindView(R.id.permissionTextView)
    TextView permissionTextView;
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
    @BindView(R.id.nearly_seven_days_tv)
    TextView nearlySevenDaysTv;
    @BindView(R.id.startTimeTextView)
    TextView startTimeTextView;
    @BindView(R.id.startTimeLayout)
    LinearLayout startTimeLayout;
    @BindView(R.id.endTimeTextView)
    TextView endTimeTextView;
    @BindView(R.id.endTimeLayout)
    LinearLayout endTimeLayout;
    @BindView(R.id.switch_ImageView)
    ImageView switchImageView;
    @BindView(R.id.switchTextView)
    TextView switchTextView;

    private StateSwitchDetailPresenter presenter;
    /**
     * startTime and endTime hold the query-format strings sent to listHistoryCMD, which are kept
     * apart from the display text in the time TextViews. paramId comes from the launching intent.
     */
    private String startTime, endTime, paramId;
    /**
     * Number of the last page that arrived. The next scroll load asks for page + 1.
     */
    private int page = 1;
    /**
     * Rows from every page received since the last reset. showList copies all of them into the
     * adapter's list on each arrival.
     */
    private List<ParamHistoryBean> allData = new ArrayList<>();
    private StateSwitchDetailAdapter stateDetailAdapter;
    /**
     * Stays null until showDetialValue runs. setFavorite, setControl and handleMessage read it
     * without a null check, so they depend on the detail having loaded first.
     */
    private ColumnDataModel columnDataModel;

    /**
     * initView calls presenter methods, so this must have run before initView.
     */
    @Override
    protected void initPresenter() {
        // The activity is passed as both constructor arguments.
        presenter = new StateSwitchDetailPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // Every history, detail, favorite and control request below uses this id.
        paramId = getIntent().getStringExtra("paramId");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        stateHistoryRecyclerView.setLayoutManager(manager);
        // Only users of type 0 get the filter button and the favorite icon. Other types have both
        // hidden and the drawer locked closed.
        if (UserManager.getIns().getUser().getType() == 0) {
            filterTextView.setVisibility(View.VISIBLE);
            collectImageView.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            filterTextView.setVisibility(View.GONE);
            collectImageView.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        stateDetailAdapter = new StateSwitchDetailAdapter(StateSwitchDetailActivity.this, new ArrayList<>(), 1);
        stateHistoryRecyclerView.setAdapter(stateDetailAdapter);
        stateHistoryRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Paging is driven by this scroll listener, not by SmartRefreshLayout, whose
                // load-more is disabled and whose onLoadMore does nothing. It asks for the next
                // page; showList raises the page number once that page has arrived.
                presenter.listHistoryCMD(paramId, startTime, endTime, page + 1);
                // 1: loading
                stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING);
            }
        });
        // The TextViews get display-format strings, while startTime and endTime get the
        // query-format strings for the same default span of the last week up to now.
        startTimeTextView.setText(TimeUtil.getLastWeek3());
        endTimeTextView.setText(TimeUtil.getNowDate2());
        startTime = TimeUtil.getLastWeek();
        endTime = TimeUtil.getNowTime4();
        // The pickers report choices back through showStartTime and showEndTime, which keep the
        // label and the query field in step.
        presenter.initStartTimePicker(startTimeLayout, TimeUtil.getLastWeek());
        presenter.initEndTimePicker(endTimeLayout, TimeUtil.getCurrentDaysEnd());

        page = 1;
        allData.clear();
        // First load. The history list and the detail header are requested together. The detail
        // response sets columnDataModel through showDetialValue.
        presenter.listHistoryCMD(paramId, startTime, endTime, page);
        presenter.getColumnData(paramId);
    }

    @OnClick({R.id.back_ImageView, R.id.filter_TextView, R.id.nearly_seven_days_tv, R.id.current_day_tv, R.id.before_day_tv, R.id.after_day_tv, R.id.current_month_tv, R.id.before_month_tv, R.id.after_month_tv, R.id.current_year_tv, R.id.before_year_tv, R.id.after_year_tv, R.id.filter_sure_TextView, R.id.collect_ImageView, R.id.switch_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.switch_ImageView:
                // Opens the gesture-password check with verifyType 1. Flipping the switch itself
                // happens later, in handleMessage.
                startActivity(new Intent(StateSwitchDetailActivity.this, GesturePasswordVerifyActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("verifyType", 1));
                break;
            case R.id.collect_ImageView://收藏
                // columnDataModel is set by showDetialValue; it stays null, and the tap does
                // nothing, until the detail request returns.
                if (columnDataModel == null) {
                    return;
                }
                // The current favorite flag is sent, and setFavorite applies the result that comes
                // back.
                presenter.editFavoriteParams(paramId, columnDataModel.isFavorite());
                break;
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.filter_TextView:
                // The drawer holds the quick time ranges and the start and end pickers. Nothing is
                // queried until filter_sure_TextView is tapped.
                drawerLayout.openDrawer(drawerContent);
                break;
            case R.id.nearly_seven_days_tv://最近7天
                // Each quick-range button passes all ten range TextViews plus a code from 1 to 10
                // naming the tapped one.
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 10);
                break;
            case R.id.current_day_tv://current day
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 1);
                break;
            case R.id.before_day_tv://before day
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 2);
                break;
            case R.id.after_day_tv://after day
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 3);
                break;
            case R.id.current_month_tv://current month
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 4);
                break;
            case R.id.before_month_tv://before month
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 5);
                break;
            case R.id.after_month_tv://after month
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 6);
                break;
            case R.id.current_year_tv://current year
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 7);
                break;
            case R.id.before_year_tv://before year
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 8);
                break;
            case R.id.after_year_tv://after year
                presenter.setSelectTimeView(currentDayTv, beforeDayTv, afterDayTv, currentMonthTv, beforeMonthTv, afterMonthTv, currentYearTv, beforeYearTv, afterYearTv, nearlySevenDaysTv, 9);
                break;
            case R.id.filter_sure_TextView:
                // A negative difference means the start is after the end, so the query is refused
                // with a toast.
                if (0 > TimeUtil.getTimeDifference(startTime, endTime)) {
                    showToast("开始时间不能大于结束时间");
                    return;
                }
                // The month span may be at most 12. For example, a 14-month range is rejected,
                // while a 12-month range passes.
                if (TimeUtil.getTimeDifferenceMonth(startTime, endTime) > 12) {
                    showToast("时间范围不能超过1年");
                    return;
                }
                // The drawer closes only after both checks pass, so a rejected range leaves it
                // open for editing.
                drawerLayout.closeDrawers();
                page = 1;
                allData.clear();
                presenter.listHistoryCMD(paramId, startTime, endTime, page);
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    /**
     * Pull-to-refresh reloads both the first history page and the detail header, like initView.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        allData.clear();
        presenter.listHistoryCMD(paramId, startTime, endTime, page);
        presenter.getColumnData(paramId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are filled only by this call, which runs after super.onCreate has
        // returned.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_state_switch_detail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the drawer if it is open and otherwise leaves the screen. Returning true
        // consumes the key, so super.onKeyDown is not reached for back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(findViewById(R.id.drawer_content)))// 如果drawerLayout打开的情况下
            {
                drawerLayout.closeDrawers();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showStartTime(String showTimeStr, String paramTimeStr, boolean isConfirm) {
        if (isConfirm) {
            startTimeTextView.setText(showTimeStr);
            startTime = paramTimeStr;
        } else {
            startTimeTextView.setText(showTimeStr);
            startTime = paramTimeStr;
        }
    }

    @Override
    public void showEndTime(String showTimeStr, String paramTimeStr, boolean isConfirm) {
        if (isConfirm) {
            endTimeTextView.setText(showTimeStr);
            endTime = paramTimeStr;
        } else {
            endTimeTextView.setText(showTimeStr);
            endTime = paramTimeStr;
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clearing the no-more-data flag after a refresh lets loading resume for the new first
        // page.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showEmptyView() {
        // Only this method shows the empty label, and only showList hides it again.
        noDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
        // LOADING_COMPLETE replaces the LOADING footer set when the scroll listener asked for the
        // page.
        stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING_COMPLETE);
    }

    @Override
    public void showNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
        // Marks the adapter footer as finished, as well as the refresh layout's own state.
        stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING_END);
    }

    @Override
    public void showList(List<ParamHistoryBean> list) {
        noDataTextView.setVisibility(View.GONE);
        // Rows already shown mean a later page has arrived.
        if (!allData.isEmpty()) {
            page = page + 1;
        }
        // New rows are appended, so an earlier page's rows are never repeated here, because every
        // reset clears allData first.
        allData.addAll(list);
        // With fewer than 15 rows in total, the footer is set to LOADING_COMPLETE. For example, a
        // first page of 10 rows gives 10 < 15.
        if (allData.size() < 15) {
            stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING_COMPLETE);
        }
        // The adapter's list is rebuilt from allData on every call, not appended to, so it always
        // matches allData.
        stateDetailAdapter.getMyResults().clear();
        stateDetailAdapter.getMyResults().addAll(allData);
        stateDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // The model's flag is updated too, because the next favorite tap sends
        // columnDataModel.isFavorite().
        columnDataModel.setFavorite(isFavorite);
        if (columnDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }
    }

    @Override
    public void setControl(String value, int position) {
        // Position 1 is stored as "1" and any other position as "0". handleMessage reads this
        // value to choose the next command.
        columnDataModel.setLastValue(position == 1 ? "1" : "0");
        switchTextView.setText(value);
        if (position == 1) {
            switchImageView.setImageResource(R.mipmap.state_switch_on);
        } else {
            switchImageView.setImageResource(R.mipmap.state_switch_off);
        }
        // After a control change, the history is reloaded from the first page with the current
        // time range.
        page = 1;
        allData.clear();
        presenter.listHistoryCMD(paramId, startTime, endTime, page);
    }

    @Override
    public void showDetialValue(ColumnDataModel columnDataModel) {
        // From here on, the favorite tap and the control flow can use the model.
        this.columnDataModel = columnDataModel;
        titleTextView.setText(columnDataModel.getName());
        if (columnDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }
        timeTextView.setText("更新日期：" + columnDataModel.getLastUpdateTime());
        // When the parameter is not remotely controllable, the switch is both disabled and hidden,
        // so it cannot start the gesture check.
        if (columnDataModel.isControl()) {
            permissionTextView.setText("允许远控");
            switchImageView.setEnabled(true);
            switchImageView.setVisibility(View.VISIBLE);
        } else {
            permissionTextView.setText("禁止远控");
            switchImageView.setEnabled(false);
            switchImageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(columnDataModel.getValue())) {
            // getValue is a comma-separated list of state labels, and lastValue indexes into it.
            // For example, value "off,on" with lastValue "1" shows "on". An index past the end
            // clears the text, and an empty lastValue leaves the text as it was.
            String[] valueArray = columnDataModel.getValue().split(",");
            if (!TextUtils.isEmpty(columnDataModel.getLastValue())) {
                if (Integer.valueOf(columnDataModel.getLastValue()) < valueArray.length) {
                    for (int i = 0; i < valueArray.length; i++) {
                        switchTextView.setText(valueArray[Integer.valueOf(columnDataModel.getLastValue())]);
                    }
                } else {
                    switchTextView.setText("");
                }
            }
        }
        // Only "1" and "0" change the switch icon. Any other lastValue leaves the icon as it was.
        if (!TextUtils.isEmpty(columnDataModel.getLastValue())) {
            if (columnDataModel.getLastValue().equals("1")) {//开
                switchImageView.setImageResource(R.mipmap.state_switch_on);
            } else if (columnDataModel.getLastValue().equals("0")) {//关
                switchImageView.setImageResource(R.mipmap.state_switch_off);
            }
        }
    }

    @Override
    protected void handleMessage(String msg) {
        super.handleMessage(msg);
        // On this message, the opposite of the last value is sent: "1" sends 0 and any other
        // numeric value sends 1. The reply comes back through setControl.
        if (msg.equals("REFRESH_InputDetail")) {
            if (!TextUtils.isEmpty(columnDataModel.getLastValue())) {
                presenter.paramsControl(paramId, Integer.valueOf(columnDataModel.getLastValue()) == 1 ? 0 : 1);
            }
        }
    }
}
