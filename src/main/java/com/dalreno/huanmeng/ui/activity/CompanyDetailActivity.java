/*
 * Shows one factory's details and offers navigation to it in an external map app. initView reads
 * the factory id from the launching intent. The presenter is asked for that factory's parameters
 * from initView, onResume, pull-to-refresh and a matching broadcast message. Its reply comes back
 * through showData, which fills the title, address, update time and parameter list. The bean from
 * that reply is kept so the address and navigation taps can use its name and coordinates.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.CompanyDetailAdapter;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.dialog.NavigationDialog;
import com.dalreno.huanmeng.model.FactoryParamsBean;
import com.dalreno.huanmeng.presenter.CompanyDetailPresenter;
import com.dalreno.huanmeng.ui.iView.ICompanyDetailView;
import com.dalreno.huanmeng.utils.AMapUtils;
import com.dalreno.huanmeng.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CompanyDetailActivity extends BaseActivity<CompanyDetailPresenter> implements ICompanyDetailView, OnRefreshListener, OnLoadMoreListener {
    ImageView leftIv;
    TextView titleTv;
    ImageView rightIv;
    TextView addressTextView;
    TextView updateTimeTextView;
    RecyclerView companyDetailRecyclerView;
    SmartRefreshLayout refreshLayout;
    private CompanyDetailAdapter companyDetailAdapter;
    private CompanyDetailPresenter presenter;
    /**
     * Taken from the "factoryId" intent extra and passed unchanged to every presenter request and
     * to the camera list screen; it is null if the extra is missing.
     */
    private String factoryId;
    /**
     * Null until showData first runs, so naviagtion returns early before then instead of reading
     * coordinates.
     */
    private FactoryParamsBean factorysBean;

    @Override
    protected void initPresenter() {
        presenter = new CompanyDetailPresenter(this, this);
        presenter.init();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_company_detail;
    }

    @Override
    public void initView() {
        factoryId = getIntent().getStringExtra("factoryId");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more is switched off on the next line, so the layout never calls onLoadMore and
        // only pull-to-refresh is active.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        companyDetailRecyclerView.setLayoutManager(manager);
        // onResume makes the same request, so a fresh start can fetch the parameters more than
        // once.
        presenter.getFactoryParams(factoryId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.getFactoryParams(factoryId);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Clears any no-more-data footer state once a refresh completes.
        refreshLayout.setNoMoreData(false);
    }

    /**
     * The navigation icon and the address text both open the map chooser; the right icon opens the
     * factory's camera list with the same id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                startActivity(new Intent(this, FactoryCameraListActivity.class).putExtra("factoryId", factoryId));
                break;
            case R.id.navigation_iv:
                naviagtion();
                break;
            case R.id.address_TextView:
                naviagtion();
                break;
            default:
                break;

        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showData(FactoryParamsBean factorysBean) {
        this.factorysBean = factorysBean;
        addressTextView.setText(factorysBean.getFactoryAddress());
        titleTv.setText(factorysBean.getFactoryName());
        // A new adapter is built and attached on every showData, so the item listener below is
        // registered again each time.
        companyDetailAdapter = new CompanyDetailAdapter(this, factorysBean.getFactoryparams(), factorysBean.getLastUpdateTime());
        companyDetailRecyclerView.setAdapter(companyDetailAdapter);
        companyDetailAdapter.onClickListener(new CompanyDetailAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int position, Integer itemId, String params, boolean isAdd) {
                // Only the parameter key and the add/remove flag are sent with the factory id;
                // position and itemId are ignored.
                presenter.editFavoriteParams(factoryId, params, isAdd);
            }
        });
        updateTimeTextView.setText("最近更新时间：" + factorysBean.getLastUpdateTime());
    }

    @Override
    protected void handleMessage(String message) {
        super.handleMessage(message);
        // Reloads the parameters only when the message text matches exactly.
        if (message.equals("COLLECT_REFRESH_DETTAIL")) {
            presenter.getFactoryParams(factoryId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getFactoryParams(factoryId);
    }

    //地图导航（百度、高德、腾讯）
    private void naviagtion() {
        if (factorysBean == null) {
            return;
        }
        //isInstallByRead 返回true表示已安装，返回false表示未安装
        if (!AMapUtils.isInstallByRead("com.baidu.BaiduMap") && !AMapUtils.isInstallByRead("com.autonavi.minimap") && !AMapUtils.isInstallByRead("com.tencent.map")) {
            ToastUtils.init(this).show("请安装导航客户端");
        } else {
            NavigationDialog navigationDialog = new NavigationDialog(this, getWindowManager());
            navigationDialog.show();
            navigationDialog.setClickListener(new NavigationDialog.ClickListenerInterface() {

                @Override
                public void doBaiDu() {
                    // The bean's latitude and longitude go through gcj02_To_Bd09 before use in
                    // Baidu's URI, which uses element 0 as latitude and element 1 as longitude.
                    double[] bdLatLngs = AMapUtils.gcj02_To_Bd09(factorysBean.getFactoryLatitude(), factorysBean.getFactoryLongitude());
                    // Builds a driving-direction deep link whose destination label is the factory
                    // address.
                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + bdLatLngs[0] + "," + bdLatLngs[1] + "|name:" + factorysBean.getFactoryAddress() + "&mode=driving");
                    Intent intent = new Intent();
                    intent.setData(uri);
                    // Unlike the Gaode and Tencent branches, this branch leaves the dialog open
                    // after launching.
                    if (AMapUtils.isInstallByRead("com.baidu.BaiduMap")) {
                        startActivity(intent); //启动调用
                        Log.e("GasStation", "百度地图客户端已经安装");
                    } else {
                        ToastUtils.init(CompanyDetailActivity.this).show("没有安装百度地图客户端");
                    }
                }

                @Override
                public void doGaoDe() {
                    if (AMapUtils.isInstallByRead("com.autonavi.minimap")) {
                        // Coordinates are turned into strings by concatenating them with an empty
                        // string; the dialog is dismissed only if the app was found.
                        AMapUtils.goToNaviActivity(CompanyDetailActivity.this, "示例应用", factorysBean.getFactoryAddress(), "" + factorysBean.getFactoryLatitude(), "" + factorysBean.getFactoryLongitude(), "0", "2", factorysBean.getFactoryAddress(), "0");
                        navigationDialog.dismiss();
                    } else {
                        ToastUtils.init(CompanyDetailActivity.this).show("没有安装高德地图客户端");
                    }
                }

                @Override
                public void doTencent() {
                    if (AMapUtils.isInstallByRead("com.tencent.map")) {
                        // Passes the raw latitude and longitude without conversion, with the
                        // address as the destination name.
                        AMapUtils.openTencentMap(CompanyDetailActivity.this, factorysBean.getFactoryLatitude(), factorysBean.getFactoryLongitude(), factorysBean.getFactoryAddress(), "示例应用");
                        navigationDialog.dismiss();
                    } else {
                        ToastUtils.init(CompanyDetailActivity.this).show("没有安装腾讯地图客户端");
                    }
                }
            });
        }
    }
}
