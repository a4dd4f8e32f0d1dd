/*
 * Home screen showing the user's favourite parameters in a swipe-menu list that can be reordered
 * by dragging, along with the user's picture. Reloads through presenter.favoriteParamsList happen
 * on every resume, on pull-to-refresh and on two refresh messages, and a right-menu click asks the
 * presenter to edit that favourite. The presenter answers through showList, showEmptyView,
 * showImagePath and finishRefresh. showList merges each reply with the list last saved in
 * UserManager and saves the merged result back, so the next merge builds on it.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.HomeAdapter;
import com.dalreno.huanmeng.base.BaseFragment;
import com.dalreno.huanmeng.model.HomeFavoriteParamsBean;
import com.dalreno.huanmeng.model.HomeListBean;
import com.dalreno.huanmeng.presenter.HomeFPresenter;
import com.dalreno.huanmeng.ui.iView.IFHomeView;
import com.dalreno.huanmeng.utils.ItemDragCallback;
import com.dalreno.huanmeng.utils.LoadImageUtils;
import com.dalreno.huanmeng.utils.UserManager;
import com.dalreno.huanmeng.widget.swipe.ItemTouchListener;
import com.dalreno.huanmeng.widget.swipe.SwipeMenuRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import butterknife.BindView;

public class HomeFragment extends BaseFragment<HomeFPresenter> implements IFHomeView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.homeImageView)
    ImageView homeImageView;
    @BindView(R.id.homeRecyclerView)
    SwipeMenuRecyclerView homeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bottomTextView)
    TextView bottomTextView;
    @BindView(R.id.emptyTextView)
    TextView emptyTextView;
    private HomeAdapter homeAdapter;
    private HomeFPresenter presenter;
    /**
     * showList replaces allData with each reply, so two reloads in flight at once (a refresh
     * message and onResume) do not give the adapter the same items twice.
     */
    private List<HomeFavoriteParamsBean> allData = new ArrayList<>();

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initPrersenter() {
        presenter = new HomeFPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more is disabled even though auto load-more is on, so only pull-to-refresh can
        // trigger a reload from the list.
        refreshLayout.setEnableLoadMore(false);

        // The list cannot scroll by itself, so it lays out every item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        homeRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty and reports swipe-menu clicks to mItemTouchListener. showList
        // later refills the adapter's own list.
        homeAdapter = new HomeAdapter(getActivity(), mItemTouchListener, new ArrayList<>());
        homeRecyclerView.setAdapter(homeAdapter);

        ItemDragCallback callback = new ItemDragCallback(homeAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(homeRecyclerView);

        // Pull-to-refresh is turned off while an item is held for dragging and turned back on when
        // the drag ends, so moving an item does not start a refresh.
        callback.onDragCallListener(new ItemDragCallback.ItemDragCallbackListener() {
            @Override
            public void onSelectedChanged() {
                refreshLayout.setEnableRefresh(false);
            }

            @Override
            public void clearView() {
                refreshLayout.setEnableRefresh(true);
            }
        });

        // The first picture comes from the stored user. showImagePath can replace it later.
        LoadImageUtils.loadImage(getActivity(), UserManager.getIns().getUser().getPicpath(), homeImageView);
    }

    ItemTouchListener mItemTouchListener = new ItemTouchListener() {
        @Override
        public void onLeftMenuClick(String pId) {
            // The left menu only shows the item's id as a toast.
            showToast(pId);
        }

        @Override
        public void onRightMenuClick(String pId) {
            // The right menu empties allData and passes the item's id to the presenter.
            allData.clear();
            presenter.editFavoriteParams(pId);
        }

        @Override
        public void onItemClick(String pId) {

        }
    };

    @Override
    public void onRefresh(RefreshLayout pRefreshLayout) {
        // Pull-to-refresh reloads both the favourites and the user info.
        allData.clear();
        presenter.favoriteParamsList();
        presenter.getUserInfo(getActivity());
    }

    @Override
    public void onLoadMore(RefreshLayout pRefreshLayout) {

    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showEmptyView() {
        // Only shows the empty text. showList is what hides it again.
        emptyTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showList(List<HomeFavoriteParamsBean> pList) {
        emptyTextView.setVisibility(View.GONE);
        List<HomeFavoriteParamsBean> data = new ArrayList<>();
        // An empty reply skips the merge and goes to the else branch, which copies pList into data
        // unchanged.
        if (pList != null && pList.size() > 0) {
            // With no saved list yet, the reply is used as it is, in server order.
            if (UserManager.getIns().getHomeListBean() != null) {
                List<HomeFavoriteParamsBean> favoriteParamsBeans = UserManager.getIns().getHomeListBean().getHomeList();
                List<HomeFavoriteParamsBean> oldList = new ArrayList<>();
                List<HomeFavoriteParamsBean> newList = new ArrayList<>();
                // 更新已保存项的最新数据
                for (int i = 0; i < pList.size(); i++) {
                    for (int j = 0; j < favoriteParamsBeans.size(); j++) {
                        if (favoriteParamsBeans.get(j).getId().equals(pList.get(i).getId())) {
                            favoriteParamsBeans.get(j).setLastUpdateTime(pList.get(i).getLastUpdateTime());
                            favoriteParamsBeans.get(j).setLastValue(pList.get(i).getLastValue());
                            oldList.add(favoriteParamsBeans.get(j));
                        }
                    }
                }
                // Second pass: reply items whose id is not in the saved list go into newList in
                // reply order. Saved entries that are missing from the reply end up in neither
                // list and are dropped.
                for (int i = 0; i < pList.size(); i++) {
                    boolean isRepeat = false;
                    for (int j = 0; j < favoriteParamsBeans.size(); j++) {
                        if (favoriteParamsBeans.get(j).getId().equals(pList.get(i).getId())) {
                            isRepeat = true;
                            break;
                        }
                    }
                    if (!isRepeat) {
                        newList.add(pList.get(i));
                    }
                }

                // Sorts the saved entries by position, ascending. Both branches return the same
                // difference, and Collections.sort is stable, so equal positions keep the order of
                // the first pass.
                Collections.sort(oldList, new Comparator<HomeFavoriteParamsBean>() {
                    @Override
                    public int compare(HomeFavoriteParamsBean o1, HomeFavoriteParamsBean o2) {
                        if (o1.getPosition() - o2.getPosition() == 0) {
                            return o1.getPosition() - o2.getPosition();
                        }
                        return o1.getPosition() - o2.getPosition();
                    }
                });

                // New items come first, then the saved ones. Example: saved A (position 1) and B
                // (position 0), reply B, C, A. newList is [C], oldList is [B, A] after the sort,
                // and data is [C, B, A].
                if (newList.size() > 0) {
                    data.addAll(newList);
                }
                data.addAll(oldList);
            } else {
                data.addAll(pList);
            }

        } else {
            data.addAll(pList);
        }

        // The adapter's list is also cleared before being refilled, so it shows exactly the merged
        // list.
        allData.clear();
        allData.addAll(data);
        homeAdapter.getMyResults().clear();
        homeAdapter.getMyResults().addAll(allData);
        homeAdapter.notifyDataSetChanged();

        // The merged list is saved here and becomes the saved list that the next showList compares
        // against.
        HomeListBean homeListBean = new HomeListBean(allData);
        UserManager.getIns().saveHomeListBean(homeListBean);
    }

    @Override
    public void showImagePath(String pImagePath) {
        LoadImageUtils.loadImage(getActivity(), pImagePath, homeImageView);
    }

    @Override
    protected void handleMessage(String msg) {
        super.handleMessage(msg);
        // Both messages lead to the same reload of the favourites list. The user info is not
        // reloaded here.
        if (msg.equals("COLLECT_REFRESH_HOME")) {
            allData.clear();
            presenter.favoriteParamsList();
        } else if (msg.equals("COLLECT_REFRESH_DETTAIL")) {
            allData.clear();
            presenter.favoriteParamsList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Every return to the screen reloads both the favourites and the user info.
        allData.clear();
        presenter.favoriteParamsList();
        presenter.getUserInfo(getActivity());
    }
}
