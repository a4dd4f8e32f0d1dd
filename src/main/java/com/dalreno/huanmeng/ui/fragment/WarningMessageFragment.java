/*
 * Shows alarm messages as a paged list with pull-to-refresh and load-more, in the same way as
 * SystemMessageFragment but through listAlertMessage and with a lower load-more threshold. Every
 * response is appended to allData, which is then copied into the adapter. Refresh and
 * "DELETE_MESSAGE" reload from page 1. The position of a tapped row is kept, so
 * "REFRESH_ALL_MESSAGE" can mark that row read after the detail page. "READ_ALL_MESSAGE" marks all
 * loaded rows read without a reload.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.SystemMessageAdapter;
import com.dalreno.huanmeng.base.BaseFragment;
import com.dalreno.huanmeng.model.WarningMessageBean;
import com.dalreno.huanmeng.presenter.WarningMessageFPresenter;
import com.dalreno.huanmeng.ui.activity.MessageDetailActivity;
import com.dalreno.huanmeng.ui.iView.IFWarningMessageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WarningMessageFragment extends BaseFragment<WarningMessageFPresenter> implements IFWarningMessageView, OnRefreshListener, OnLoadMoreListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView warningMessageRecyclerView;
    private WarningMessageFPresenter presenter;
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * Last page number merged into allData: it stays 1 after the first response and becomes 2
     * after the next one.
     */
    private int page = 1;
    private List<WarningMessageBean> allData = new ArrayList<>();
    /**
     * Position of the row opened in MessageDetailActivity, or -1 when none is waiting to be
     * marked. It indexes allData because adapter rows mirror allData in order.
     */
    private int myPosition = -1;

    public WarningMessageFragment() {
        // Required empty public constructor
    }

    public static WarningMessageFragment newInstance() {

        Bundle args = new Bundle();

        WarningMessageFragment fragment = new WarningMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPrersenter() {
        presenter = new WarningMessageFPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more is off until showList has at least 10 rows; the auto load-more setting takes
        // effect only after that.
        refreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        warningMessageRecyclerView.setLayoutManager(layoutManager);
        // Same adapter class as the system list, but given 0 in this argument; rows arrive only by
        // refilling getMyResults in showList.
        systemMessageAdapter = new SystemMessageAdapter(getActivity(), new ArrayList<WarningMessageBean>(), 0);
        warningMessageRecyclerView.setAdapter(systemMessageAdapter);

        systemMessageAdapter.onClickListener(new SystemMessageAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int index, WarningMessageBean bean) {
                myPosition = position;
                startActivity(new Intent(getActivity(), MessageDetailActivity.class)
                        .putExtra("warningMessageBean", bean)
                        .putExtra("index", index)
                );
            }
        });

        // With page reset to 1 and allData empty, the first response from this request is merged
        // without advancing page.
        page = 1;
        allData.clear();

        presenter.listAlertMessage(page);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_warning_message;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The next page is asked for; page advances in showList once it has arrived, and its
        // result is appended to what is already loaded.
        presenter.listAlertMessage(page + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        allData.clear();
        // A position taken before the refresh would point at a different row of the reloaded list,
        // so it is forgotten.
        myPosition = -1;
        presenter.listAlertMessage(page);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Undoes finishLoadMoreWithNoMoreData from an earlier load, so that a refreshed list can
        // page again.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showList(List<WarningMessageBean> result) {
        // Rows already shown mean a later page has arrived.
        if (!allData.isEmpty()) {
            page++;
        }
        allData.addAll(result);

        // Uses the running total, not the last page's size. 6 rows keep load-more off; 10 and then
        // 4 make 14, which keeps it on until showNoMoreData ends paging.
        if (allData.size() < 10) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }

        // Refills the adapter's rows entirely from allData before redrawing all of them.
        systemMessageAdapter.getMyResults().clear();
        systemMessageAdapter.getMyResults().addAll(allData);

        systemMessageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void handleMessage(String s) {
        super.handleMessage(s);
        if (s.equals("REFRESH_ALL_MESSAGE")) {
            //详情页阅读完消息后刷新数据
            // Also posted when the message tab is selected and to both lists: only a row opened
            // from this list (myPosition set by the tap) is marked, once.
            if (myPosition >= 0) {
                allData.get(myPosition).setReadable(true);
                systemMessageAdapter.notifyItemChanged(myPosition);
                myPosition = -1;
            }
        } else if (s.equals("DELETE_MESSAGE")) {
            // Drops the loaded rows and any pending opened position, then reloads the first page,
            // so no old index outlives the deletion.
            page = 1;
            allData.clear();
            myPosition = -1;

            presenter.listAlertMessage(page);
        } else if (s.equals("READ_ALL_MESSAGE")) {
            //全部已读
            for (int i = 0; i < allData.size(); i++) {
                allData.get(i).setReadable(true);
            }
            // Rows were updated locally without calling the presenter, so the whole list is
            // redrawn once to show them all read.
            systemMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
