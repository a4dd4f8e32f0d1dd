/*
 * Area browsing screen. It asks the presenter for the area list of the current areaId and, in
 * showList, fills two lists: parent areas and factories. A horizontal breadcrumb list
 * (catalogueData and its adapter) holds the path of areas; tapping an entry shortens the path and
 * reloads the list for that entry's area id. Pull-to-refresh reloads the same areaId, and
 * load-more is switched off. The search views open search through the presenter, and the map icon
 * starts MapActivity.
 */
package com.dalreno.huanmeng.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.AreaAdapter;
import com.dalreno.huanmeng.adapter.AreaCatalogueAdapter;
import com.dalreno.huanmeng.adapter.AreaParentAdapter;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BaseFragment;
import com.dalreno.huanmeng.model.AreaBean;
import com.dalreno.huanmeng.model.AreaListBean;
import com.dalreno.huanmeng.model.CatalogueBean;
import com.dalreno.huanmeng.presenter.AreaFPresenter;
import com.dalreno.huanmeng.ui.activity.AreaCategaryActivity;
import com.dalreno.huanmeng.ui.activity.MapActivity;
import com.dalreno.huanmeng.ui.activity.WebActivity;
import com.dalreno.huanmeng.ui.iView.IFAreaView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class AreaFragment extends BaseFragment<AreaFPresenter> implements IFAreaView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.area_TextView)
    TextView areaTextView;
    @BindView(R.id.map_ImageView)
    ImageView mapImageView;
    @BindView(R.id.search_ImageView)
    ImageView searchImageView;
    @BindView(R.id.search_EditText)
    TextView searchEditText;
    @BindView(R.id.area_RecyclerView)
    RecyclerView areaRecyclerView;
    @BindView(R.id.factory_RecyclerView)
    RecyclerView factoryRecyclerView;
    @BindView(R.id.catalogue_RecyclerView)
    RecyclerView catalogueRecyclerView;
    private AreaParentAdapter areaParentAdapter;
    private AreaAdapter areaAdapter;
    private AreaFPresenter presenter;

    private AreaCatalogueAdapter areaCatalogueAdapter;
    /**
     * The breadcrumb path. Index 0 is the root entry with a null area id, and the adapter's own
     * list is refilled from this one after each trim.
     */
    private List<CatalogueBean> catalogueData;
    /**
     * Starts as null, so the first request in initView, like a tap on the root entry, asks for the
     * area list with a null id.
     */
    private String areaId;


    public static AreaFragment newInstance() {
        Bundle args = new Bundle();
        AreaFragment fragment = new AreaFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_area;
    }

    @Override
    protected void initPrersenter() {
        presenter = new AreaFPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {


        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Auto load-more is enabled but load-more itself is disabled, so onLoadMore is never
        // triggered and only pull-to-refresh works.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);

        // canScrollVertically returns false, so this list never scrolls on its own. The factory
        // list below is set up the same way.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        areaRecyclerView.setLayoutManager(layoutManager);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        factoryRecyclerView.setLayoutManager(layoutManager2);

        // The city is filled in only when a location has been stored. Otherwise the text view
        // keeps its layout text.
        if(MyApplication.getInstance().getLocationAddress()!=null){
            areaTextView.setText(MyApplication.getInstance().getLocationAddress().city);
        }

        catalogueData = new ArrayList<>();
        catalogueData.add(new CatalogueBean("区域", null));

        LinearLayoutManager catalogueManager = new LinearLayoutManager(getActivity());
        catalogueManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        catalogueRecyclerView.setLayoutManager(catalogueManager);
        // The breadcrumb adapter starts with an empty list. Its list is replaced with
        // catalogueData only in the non-root branch of the tap handler.
        areaCatalogueAdapter = new AreaCatalogueAdapter(getActivity(), new ArrayList<>());
        catalogueRecyclerView.setAdapter(areaCatalogueAdapter);
        areaCatalogueAdapter.onClickListener(new AreaCatalogueAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View pView, int pPosition) {
                if(pPosition == 0){
                    catalogueData.clear();
                    catalogueData.add(new CatalogueBean("区域", null));
                    // Tapping the root resets the path to the single root entry, hides the
                    // breadcrumb bar and reloads with the root's null id. The adapter's list is
                    // left as it was.
                    catalogueRecyclerView.setVisibility(View.GONE);
                    areaId = catalogueData.get(0).getAreaId();
                    presenter.getAreaList(areaId);
                }else {
                    // The bound is recalculated after every removal because the size shrinks each
                    // time. Example: with 4 entries and a tap on position 2, the first pass
                    // removes one entry (0 < 2), the next check is 1 < 1 and stops, leaving 3
                    // entries, so index 2 is the tapped entry.
                    for(int i=0;i<catalogueData.size()-pPosition;i++){
                        catalogueData.remove(catalogueData.size()-1);
                    }
                    areaCatalogueAdapter.getMyResults().clear();
                    areaCatalogueAdapter.getMyResults().addAll(catalogueData);
                    areaCatalogueAdapter.notifyDataSetChanged();
                    areaId = catalogueData.get(pPosition).getAreaId();
                    presenter.getAreaList(areaId);
                }
            }
        });

        presenter.getAreaList(areaId);
    }

    @OnClick({R.id.search_Layout, R.id.search_ImageView, R.id.search_EditText, R.id.map_ImageView})
    public void onViewClicked(View view) {
        // Tapping the search layout, the search icon or the search text all lead to the same
        // presenter.toSearch call.
        switch (view.getId()) {
            case R.id.search_Layout:
            case R.id.search_ImageView:
            case R.id.search_EditText:
                presenter.toSearch();
                break;
            case R.id.map_ImageView:
             startActivity(new Intent(getActivity(), MapActivity.class));
                break;
        }
    }

    @Override
    public void showList(AreaBean areaBean) {
        // Each reply builds new adapters for both lists instead of updating the existing ones, so
        // the click listener is attached again every time.
        areaParentAdapter = new AreaParentAdapter(getActivity(),areaBean.getArea());
        areaRecyclerView.setAdapter(areaParentAdapter);
        areaParentAdapter.onClickListener(new AreaParentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View pView, int position,int pType,AreaListBean bean) {
               // Type 0 opens the category screen with the name and id of the area at this
               // position in areaBean.getArea(). Type 1 opens the bean's url in WebActivity, and
               // any other type does nothing.
               if(bean.getType()==0){
                   startActivity(new Intent(getActivity(),AreaCategaryActivity.class)
                           .putExtra("areaName",areaBean.getArea().get(position).getName())
                           .putExtra("areaId",areaBean.getArea().get(position).getId()));
               }else if(bean.getType()==1){
                   WebActivity.startWebActivity(getActivity(),bean.getName(),bean.getUrl());
               }
            }
        });
        areaAdapter=new AreaAdapter(getActivity(),areaBean.getFactory(),getActivity());
        factoryRecyclerView.setAdapter(areaAdapter);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onRefresh(RefreshLayout pRefreshLayout) {
        // Refresh repeats the request for whichever areaId the breadcrumb last selected.
        presenter.getAreaList(areaId);
    }

    @Override
    public void onLoadMore(RefreshLayout pRefreshLayout) {

    }

    @Override
    public void finishRefresh() {
        // Stops the refresh spinner and resets the no-more-data flag after a reply.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }
}
