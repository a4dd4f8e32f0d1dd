/*
 * Shows one parameter, chosen by the "paramId" intent extra. The header holds its name, latest
 * value, unit, update time, favourite mark and remote-control permission, and below it is a paged
 * history list limited by a start and end time. initView sets a default range of the past week and
 * asks the presenter for page 1 of the history and for the column detail; the
 * IStateInputDetailView callbacks, such as showList and showDetialValue, then fill the views. page
 * and allData hold the paging state: every reset path (initView, onRefresh, the filter confirm,
 * setControl) sets page to 1 and clears allData before it asks again. Picking times in the drawer
 * changes only startTime and endTime, and the list reloads when the confirm button passes its
 * range checks. The edited value goes out through paramsControl when the "REFRESH_InputDetail"
 * message arrives.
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
import android.widget.EditText;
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
import com.dalreno.huanmeng.presenter.StateInputDetailPresenter;
import com.dalreno.huanmeng.ui.iView.IStateInputDetailView;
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
 * The class implements OnLoadMoreListener, but initView switches the refresh layout's load-more
 * off, so paging runs from the RecyclerView scroll listener instead.
 */
public class StateInputDetailActivity extends BaseActivity<StateInputDetailPresenter> implements IStateInputDetailView,
        OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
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
    @BindView(R.id.startTime_tv)
    TextView startTimeTextView;
    @BindView(R.id.endTime_tv)
    TextView endTimeTextView;
    @BindView(R.id.nearly_seven_days_tv)
    TextView nearlySevenDaysTv;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stateInput_recyclerView)
    RecyclerView stateInputRecyclerView;
    @BindView(R.id.filter_sure_TextView)
    TextView filterSureTextView;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.label_TextView)
    TextView labelTextView;
    @BindView(R.id.filter_TextView)
    TextView filterTextView;
    @BindView(R.id.collect_ImageView)
    ImageView collectImageView;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.content_EditText)
    EditText contentEditText;
    @BindView(R.id.permission_TextView)
    TextView permissionTextView;
    @BindView(R.id.amend_TextView)
    TextView amendTextView;
    @BindView(R.id.amend_ImageView)
    ImageView amendImageView;
    @BindView(R.id.startTime_LinearLayout)
    LinearLayout startTimeLayout;
    @BindView(R.id.endTime_LinearLayout)
    LinearLayout endTimeLayout;
    @BindView(R.id.drawer_content)
    RelativeLayout drawerContent;
    @BindView(R.id.noData_TextView)
    TextView noDataTextView;
    @BindView(R.id.unit_TextView)
    TextView unitTextView;
    private boolean isAmend = false;
    private StateSwitchDetailAdapter stateDetailAdapter;
    private StateInputDetailPresenter presenter;
    private String startTime;
    private String endTime;
    /**
     * Number of the last history page merged into allData. It starts at 1 and only showList
     * advances it, so a request for page + 1 always asks for the next page.
     */
    private int page = 1;
    private String paramId;
    /**
     * Every row loaded since the last reset, in arrival order; the adapter's list is rebuilt from
     * it on each load.
     */
    private List<ParamHistoryBean> allData = new ArrayList<>();
    /**
     * Null until showDetialValue runs; the collect click and setControl check for that before they
     * use it.
     */
    private ColumnDataModel columnDataModel;

    @Override
    protected void initPresenter() {
        presenter = new StateInputDetailPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // Every presenter call below passes this value; a missing extra makes it null, and null is
        // passed on as is.
        paramId = getIntent().getStringExtra("paramId");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh stays active, but the layout's own load-more is disabled here, so more
        // pages come only from the scroll listener added below.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        stateInputRecyclerView.setLayoutManager(layoutManager);

        // User type 0 gets the filter button and the favourite icon; any other type has both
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

        // Because this runs after the branch, the drawer ends up locked closed for every user type
        // and can't be swiped open; the filter button opens it with openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The adapter starts with an empty list, which showList replaces with the rows of allData
        // on each load.
        stateDetailAdapter = new StateSwitchDetailAdapter(this, new ArrayList<ParamHistoryBean>(), 0);
        stateInputRecyclerView.setAdapter(stateDetailAdapter);

        //加载更多
        stateInputRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // The next page is asked for; showList appends it to allData and advances page, so
                // a failed page is asked for again. The adapter footer shows the loading state (1)
                // until finishLoadMore or showNoMoreData changes it.
                presenter.listHistory(paramId, startTime, endTime, page + 1);
                // 加载中...
                stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING);
            }
        });

        //Initialize the default effect
        contentEditText.setEnabled(false);
        //init startTime endTime
        startTimeTextView.setText(TimeUtil.getLastWeek3());
        // The labels and the query fields come from different TimeUtil helpers, so the text shown
        // and the strings sent to listHistory need not share a format.
        endTimeTextView.setText(TimeUtil.getNowDate2());
        startTime = TimeUtil.getLastWeek();
        endTime = TimeUtil.getNowTime4();
        //init startTimePicker && endTimePicker
        presenter.initStartTimePicker(startTimeLayout, TimeUtil.getLastWeek());
        // The end picker is seeded from getCurrentDaysEnd, while endTime comes from getNowTime4.
        presenter.initEndTimePicker(endTimeLayout, TimeUtil.getCurrentDaysEnd());

        // Reset before the first request, following the rule described in showList.
        page = 1;
        allData.clear();
        presenter.listHistory(paramId, startTime, endTime, page);
        // The detail is fetched apart from the history, so the header and the list can load in
        // either order.
        presenter.getColumnData(paramId);
    }

    @OnClick({R.id.back_ImageView, R.id.filter_TextView, R.id.nearly_seven_days_tv, R.id.filter_sure_TextView,
            R.id.current_day_tv, R.id.before_day_tv, R.id.after_day_tv, R.id.current_month_tv, R.id.before_month_tv,
            R.id.after_month_tv, R.id.current_year_tv, R.id.before_year_tv, R.id.after_year_tv, R.id.collect_ImageView,
            R.id.amend_TextView, R.id.amend_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.filter_TextView:
                //筛选
                drawerLayout.openDrawer(drawerContent);
                break;
            // Each range button passes its own code, from 1 for the current day up to 10 for the
            // last seven days, together with all ten labels. Nothing is queried here; the list
            // reloads only when the confirm button is tapped.
            case R.id.current_day_tv:
                //当日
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
            case R.id.filter_sure_TextView:
                // The checks run in order. A negative difference means the start is after the end,
                // and the toast says the start time can't be later than the end time. Next, a span
                // of more than 12 months is rejected as longer than one year. In both cases the
                // drawer stays open and the list is left unchanged.
                if (TimeUtil.getTimeDifference(startTime, endTime) < 0) {
                    showToast("开始时间不能大于结束时间");
                    return;
                }
                if (TimeUtil.getTimeDifferenceMonth(startTime, endTime) > 12) {
                    showToast("时间范围不能超过1年");
                    return;
                }
//               开始筛选时
                drawerLayout.closeDrawers();
                page = 1;
                allData.clear();
                presenter.listHistory(paramId, startTime, endTime, page);
                break;
            case R.id.amend_ImageView:
                // Opens gesture-password verification with verifyType 1 in a new task. No value is
                // sent from here; paramsControl is called only from handleMessage.
                startActivity(new Intent(this, GesturePasswordVerifyActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("verifyType", 1));
                break;
            case R.id.amend_TextView:
                // Swaps the amend label for the icon and makes the field editable: white
                // background, dark text, caret at the end, keyboard shown. showDetialValue and
                // setControl set it back to read-only.
                amendTextView.setVisibility(View.GONE);
                amendImageView.setVisibility(View.VISIBLE);
                contentEditText.setEnabled(true);
                contentEditText.setBackgroundColor(getResources().getColor(R.color.color_white));
                contentEditText.setTextColor(getResources().getColor(R.color.color_333333));
                contentEditText.setSelection(contentEditText.getText().toString().length());
                StateInputDetailPresenter.showSoftInputFromWindow(this,contentEditText);
                break;
            case R.id.collect_ImageView:
                // 设置参数收藏的状态
                if (columnDataModel == null) {
                    return;
                }
                // Sends the current favourite state. The icon changes only when setFavorite is
                // called, not at this point.
                presenter.editFavoriteParams(paramId, columnDataModel.isFavorite());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull refresh reloads both the history from page 1 and the header detail.
        page = 1;
        allData.clear();
        presenter.listHistory(paramId, startTime, endTime, page);
        presenter.getColumnData(paramId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer and only finishes the screen when the drawer is already
        // shut. The key is consumed either way, so the base handling never runs for it.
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
     * Whatever isConfirm is, the label shows time and finalTime becomes the start value for later
     * queries.
     */
    @Override
    public void showStartTime(String time, String finalTime, boolean isConfirm) {
        if (isConfirm) {
            startTimeTextView.setText(time);
            startTime = finalTime;
        } else {
            startTimeTextView.setText(time);
            startTime = finalTime;
        }
    }

    @Override
    public void showEndTime(String time, String finalTime, boolean isConfirm) {
        if (isConfirm) {
            endTimeTextView.setText(time);
            endTime = finalTime;
        } else {
            endTimeTextView.setText(time);
            endTime = finalTime;
        }
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears the no-more-data flag that an earlier showNoMoreData set, so loading more can
        // work again after a reload.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showEmptyView() {
        // Only shows the empty label. showList hides it again, and the adapter keeps whatever rows
        // it already held.
        noDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
        // Sets the adapter footer back from the loading state that onLoadMore set.
        stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING_COMPLETE);
    }

    @Override
    public void showNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
        // Marks the end on both the refresh layout and the adapter footer.
        stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING_END);
    }

    @Override
    public void showList(List<ParamHistoryBean> list) {
        noDataTextView.setVisibility(View.GONE);
        // allData holds every page loaded since the last reset. The adapter list is cleared and
        // refilled from it on each call, so every path that loads page 1 must clear allData first,
        // or rows repeat. Rows already shown mean a later page has arrived.
        if (!allData.isEmpty()) {
            // Example: initView loads 15 rows into an empty allData, so page stays 1. Scrolling
            // then asks for page 2; those rows find allData non-empty, so page becomes 2 and
            // allData holds 30.
            page++;
        }
        allData.addAll(list);
        // The test uses the running total, not this page's size. A first page of 9 rows gives 9 <
        // 15 and sets LOADING_COMPLETE, while a second page that brings the total to 24 does not.
        if (allData.size() < 15)
            stateDetailAdapter.setLoadState(stateDetailAdapter.LOADING_COMPLETE);
        // The adapter's own list is emptied and refilled, and a full notifyDataSetChanged redraws
        // every row.
        stateDetailAdapter.getMyResults().clear();
        stateDetailAdapter.getMyResults().addAll(allData);
        stateDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFavorite(boolean favorite) {
        // Stores the flag on the cached detail, then picks the filled or outline icon from it, the
        // same choice showDetialValue makes.
        columnDataModel.setFavorite(favorite);
        if (columnDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }
    }

    @Override
    public void setControl(String value) {
            // Puts the editor back into the read-only look that showDetialValue uses, now showing
            // the new value. It then reloads the history from page 1 so the change can appear in
            // the list.
            amendTextView.setVisibility(View.VISIBLE);
            amendImageView.setVisibility(View.GONE);
            contentEditText.setText(value);
            // The detail may have failed to load while the setting still went through.
            if (columnDataModel != null) {
                columnDataModel.setValue(value);
            }
            contentEditText.setEnabled(false);
            contentEditText.setBackgroundColor(getResources().getColor(R.color.transparent));
            contentEditText.setTextColor(getResources().getColor(R.color.color_white));

        page = 1;
        allData.clear();
        presenter.listHistory(paramId, startTime, endTime, page);
    }

    @Override
    public void showDetialValue(ColumnDataModel columnDataModel) {
        // Cached for the favourite toggle and for setControl to update.
        this.columnDataModel = columnDataModel;
        titleTextView.setText(columnDataModel.getName());
        if (columnDataModel.isFavorite()) {
            collectImageView.setImageResource(R.mipmap.icon_detail_collected);
        } else {
            collectImageView.setImageResource(R.mipmap.icon_detail_collect);
        }

        timeTextView.setText("更新日期：" + columnDataModel.getLastUpdateTime());
        contentEditText.setText(columnDataModel.getLastValue());
        contentEditText.setEnabled(false);
        contentEditText.setBackgroundColor(getResources().getColor(R.color.transparent));
        contentEditText.setTextColor(getResources().getColor(R.color.color_white));
        amendImageView.setVisibility(View.GONE);
        // When remote control is allowed, the permission label says so and the amend label is
        // enabled and shown. Otherwise the label says it is forbidden and amend is disabled and
        // hidden, so the value can't be edited. The amend icon is hidden in both cases.
        if (columnDataModel.isControl()) {
            permissionTextView.setText("允许远控");
            amendTextView.setEnabled(true);
            amendTextView.setVisibility(View.VISIBLE);
        } else {
            permissionTextView.setText("禁止远控");
            amendTextView.setEnabled(false);
            amendTextView.setVisibility(View.GONE);
        }
        unitTextView.setText(columnDataModel.getUnit());
    }

    @Override
    protected void handleMessage(String event) {
        super.handleMessage(event);
        // Only this event string triggers a send. The trimmed text must not be empty, so an empty
        // or whitespace-only field sends nothing and the editor stays as it is.
        if (event.equals("REFRESH_InputDetail")) {
            if(!TextUtils.isEmpty(contentEditText.getText().toString().trim())){
                presenter.paramsControl(paramId, contentEditText.getText().toString().trim());
            }
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_state_input_detial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after the base onCreate returns; until then every @BindView field is
        // null.
        ButterKnife.bind(this);
    }

}
