/*
 * Shows one level of an area hierarchy: a breadcrumb row, a list of child areas and a list of
 * factories for the area whose id and name came in the intent. initView configures refreshing,
 * builds the two-entry breadcrumb and requests the area list. The presenter answers through
 * showList, which sets both list adapters and fills the breadcrumb. A child of type 0 starts
 * another instance of this activity, so deeper levels stack as separate activities; type 1 opens a
 * web page. Pull-to-refresh reloads the same area id.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.AreaAdapter;
import com.dalreno.huanmeng.adapter.AreaCatalogueAdapter;
import com.dalreno.huanmeng.adapter.AreaParentAdapter;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.model.AreaBean;
import com.dalreno.huanmeng.model.AreaListBean;
import com.dalreno.huanmeng.model.CatalogueBean;
import com.dalreno.huanmeng.presenter.AreaCategaryPresenter;
import com.dalreno.huanmeng.ui.iView.IAreaCategaryView;
import com.dalreno.huanmeng.utils.MyActivityManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class AreaCategaryActivity extends BaseActivity<AreaCategaryPresenter> implements IAreaCategaryView, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.area_RecyclerView)
    RecyclerView areaRecyclerView;
    @BindView(R.id.factory_RecyclerView)
    RecyclerView factoryRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.catalogue_RecyclerView)
    RecyclerView catalogueRecyclerView;
    @BindView(R.id.search_ImageView)
    ImageView searchImageView;
    @BindView(R.id.search_EditText)
    TextView searchEditText;
    @BindView(R.id.search_Layout)
    LinearLayout searchLayout;
    @BindView(R.id.map_ImageView)
    ImageView mapImageView;

    private AreaCategaryPresenter presenter;
    private AreaParentAdapter areaParentAdapter;
    private AreaAdapter areaAdapter;
    /**
     * Both values are read from the intent in initView. areaId is used for the first load and for
     * every refresh.
     */
    private String areaName;
    private String areaId;
    /**
     * Breadcrumb entries built in initView: index 0 is the root label with a null id, index 1 is
     * this area.
     */
    private List<CatalogueBean> catalogueData;
    private AreaCatalogueAdapter areaCatalogueAdapter;

    @Override
    protected void initPresenter() {
        presenter = new AreaCategaryPresenter(this, this);
        presenter.init();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_area_categary;
    }

    @Override
    public void initView() {
        areaId = getIntent().getStringExtra("areaId");
        areaName = getIntent().getStringExtra("areaName");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more is switched off, so only pull-to-refresh is active and onLoadMore is never
        // needed.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);

        // Vertical scrolling is disabled for the area and factory lists, so neither scrolls on its
        // own.
        LinearLayoutManager areaLayoutManager = new LinearLayoutManager(AreaCategaryActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        areaRecyclerView.setLayoutManager(areaLayoutManager);
        LinearLayoutManager factoryLayoutManager = new LinearLayoutManager(AreaCategaryActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        factoryRecyclerView.setLayoutManager(factoryLayoutManager);
        catalogueData = new ArrayList<>();
        catalogueData.add(new CatalogueBean("区域", null));
        catalogueData.add(new CatalogueBean(areaName, areaId));


        LinearLayoutManager catalogueLayoutManager = new LinearLayoutManager(AreaCategaryActivity.this);
        catalogueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//这里用线性管理器表示
        catalogueRecyclerView.setLayoutManager(catalogueLayoutManager);
        // The adapter starts empty; showList copies catalogueData into it once the area list has
        // arrived.
        areaCatalogueAdapter = new AreaCatalogueAdapter(AreaCategaryActivity.this, new ArrayList<>());
        catalogueRecyclerView.setAdapter(areaCatalogueAdapter);
        areaCatalogueAdapter.onClickListener(new AreaCatalogueAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0, the root label, passes this activity to finishAppointActivity. Any
                // other position passes catalogueData.size() - position - 1 to
                // finishIndexActivity, so with the two entries built here, tapping position 1
                // passes 0.
                if (position == 0) {
                    MyActivityManager.finishAppointActivity(AreaCategaryActivity.this);
                } else {
                    MyActivityManager.finishIndexActivity(catalogueData.size() - position - 1);
                }
            }
        });
        presenter.getAreaList(areaId);


    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @OnClick({R.id.search_Layout, R.id.search_EditText, R.id.search_ImageView,R.id.back_ImageView,R.id.map_ImageView})
    public void onViewClicked(View view) {
        // The search image, text and layout all lead to the same presenter.toSearch call.
        switch (view.getId()) {
            case R.id.back_ImageView:
                finish();
                break;
            case R.id.search_Layout:
                presenter.toSearch();
                break;
            case R.id.search_EditText:
                presenter.toSearch();
                break;
            case R.id.search_ImageView:
                presenter.toSearch();
                break;
            case R.id.map_ImageView:
                Intent intent = new Intent(this, MapActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showList(AreaBean areaBean) {
        // Each call builds new adapters from the response, so a refresh redraws both lists.
        areaParentAdapter = new AreaParentAdapter(AreaCategaryActivity.this, areaBean.getArea());
        areaRecyclerView.setAdapter(areaParentAdapter);
        areaParentAdapter.onClickListener(new AreaParentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int index, AreaListBean areaListBean) {
                String childId = areaBean.getArea().get(position).getId();
                // For type 0 the new screen gets the name and id of the parent entry at position,
                // not of areaListBean. Types other than 0 and 1 do nothing.
                if (areaListBean.getType() == 0) {
                    startActivity(new Intent(AreaCategaryActivity.this, AreaCategaryActivity.class)
                            .putExtra("areaName", areaBean.getArea().get(position).getName())
                            .putExtra("areaId", childId));
                } else if (areaListBean.getType() == 1) {
                    WebActivity.startWebActivity(AreaCategaryActivity.this, areaListBean.getName(), areaListBean.getUrl());
                }

            }
        });
        areaAdapter = new AreaAdapter(AreaCategaryActivity.this, areaBean.getFactory(), AreaCategaryActivity.this);
        factoryRecyclerView.setAdapter(areaAdapter);
        // The breadcrumb is filled here, together with the loaded lists. Clearing it first keeps
        // the entries from doubling on each refresh.
        areaCatalogueAdapter.getMyResults().clear();
        areaCatalogueAdapter.getMyResults().addAll(catalogueData);
        areaCatalogueAdapter.notifyDataSetChanged();
        // Scrolls the breadcrumb row to its end so the current area is in view.
        catalogueRecyclerView.smoothScrollToPosition(catalogueData.size());

    }

    /**
     * When the presenter reports no data nothing changes, and the lists keep their previous
     * content.
     */
    @Override
    public void showEmptyView() {

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.getAreaList(areaId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
