/*
 * Draws factories, pipeline lines and pipeline nodes on an AMap 2D map, together with a marker for
 * the current or a fallback location. The presenter fetches the data and hands it back through
 * showList, showPipelist and showPipeNodeList. Those callbacks turn freshly inflated layouts into
 * bitmap marker icons and fit the camera to the results. onCameraChangeFinish then rebuilds every
 * factory and node marker whenever the camera settles: detailed cards with a parameter list at
 * zoom 13 or more, short name labels below that. A stored pipeline flag in UserManager decides
 * whether pipeline data is requested and drawn, and the top-right button toggles it.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.MapParamAdapter;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.model.FactoryListBean;
import com.dalreno.huanmeng.model.FactoryMapListBean;
import com.dalreno.huanmeng.model.PipelistLineBean;
import com.dalreno.huanmeng.presenter.MapPresenter;
import com.dalreno.huanmeng.ui.iView.IMapView;
import com.dalreno.huanmeng.utils.UserManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the marker-click listener, info-window adapter, map-loaded listener and
 * camera listener registered in init. onMapLoaded and onCameraChange have no body, so all
 * zoom-dependent drawing happens in onCameraChangeFinish.
 */
public class MapActivity extends BaseActivity<MapPresenter> implements IMapView, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener {

    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.change_map_iv)
    ImageView changeMapIv;
    @BindView(R.id.change_line_tv)
    TextView changeLineTv;

    /**
     * Built in initPresenter and used by init, initView and the toggle to fetch factories,
     * pipeline lines and nodes, and to request location permission.
     */
    private MapPresenter presenter;
    /**
     * Obtained once from mapView in init; every marker, polyline and camera move in this class
     * goes through it.
     */
    private AMap aMap;
    private MarkerOptions markerOption;
    private Marker locationMarker;
    /**
     * The view fields from here to titleTv are overwritten for each marker built, so they only
     * ever point at the last inflated layout.
     */
    private TextView nameTv;
    private LinearLayout contentLayout;
    private ImageView triangleIv;
    private LinearLayout listContentLayout;
    private RecyclerView paramRecyclerView;
    private ImageView triangleListIv;
    private TextView titleTv;
    private MapParamAdapter mapParamAdapter;
    /**
     * Replaced by showList with the presenter's list, which may be null or empty.
     * onCameraChangeFinish redraws factory markers from it, and showPipeNodeList reads its size to
     * choose a camera move.
     */
    private List<FactoryMapListBean> factoryMapListBeanList = new ArrayList<>();
    /**
     * Replaced by showPipeNodeList; onCameraChangeFinish redraws node markers from it while the
     * pipeline flag is on.
     */
    private List<FactoryMapListBean> pipelineListNodeList = new ArrayList<>();
    /**
     * Collects each polyline added by showPipelist so that switching the pipeline off can remove
     * them from the map.
     */
    private List<Polyline> polylines = new ArrayList<>();
    /**
     * Factory positions gathered by showList. When the pipeline is switched off, the camera is
     * fitted to these alone, so hidden nodes no longer widen the view.
     */
    private List<LatLng> mapList = new ArrayList<>();

    /**
     * Shared by showList and showPipeNodeList and never rebuilt. Every fit therefore covers all
     * factory and node positions included so far, not just those of the current call.
     */
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Factory markers currently drawn, removed from the map before each zoom-driven redraw.
     */
    private List<Marker> markerList;
    /**
     * Pipeline node markers, removed from the map by the toggle and before each zoom-driven
     * redraw.
     */
    private List<Marker> pipelineMarkerList;
    /**
     * Records whether the last settled camera was at zoom 13 or more. showPipeNodeList reads it to
     * draw nodes in the same style as the factories.
     */
    private boolean isShowAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; mapView and changeMapIv must be bound before init uses them.
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_map;
    }

    @Override
    protected void initPresenter() {
        // The activity is passed both as context and as the IMapView that receives the show*
        // callbacks.
        presenter = new MapPresenter(this, this);
        presenter.init();

    }

    @Override
    public void initView() {
        presenter.locationRxPermissions(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The AMap MapView must get its onCreate call, with the state saved by
        // onSaveInstanceState, before getMap is used.
        mapView.onCreate(savedInstanceState);

        markerList = new ArrayList<>();
        pipelineMarkerList = new ArrayList<>();


        // The listeners, the starting zoom and the first data requests are set up only when no map
        // has been obtained yet.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapLoadedListener(this);
            // Zoom 13 matches the threshold in onCameraChangeFinish, so the first settled camera
            // shows detailed cards.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));


            //当前定位点
            if (MyApplication.getInstance().getLocationAddress() != null) {
                // The presenter gets the location to place its own marker, and addMarkersToMap
                // draws the location icon with icon_location.
                presenter.setLocationMarker(MyApplication.getInstance().getLocationAddress().latitude, MyApplication.getInstance().getLocationAddress().longitude, aMap);
                addMarkersToMap(new LatLng(MyApplication.getInstance().getLocationAddress().latitude, MyApplication.getInstance().getLocationAddress().longitude));

            } else {
                // Fixed fallback coordinates used whenever MyApplication holds no location; the
                // same pair is reused in every redraw below.
                presenter.setLocationMarker(30.5702, 104.06476, aMap);
                addMarkersToMap(new LatLng(30.5702, 104.06476));
            }

            // Factories are always requested. Pipeline lines and nodes are requested only when the
            // stored flag is on, and the toggle icon is set to show that state.
            presenter.getFactoryList();
            if (UserManager.getIns().isShowPipeLine()) {

                presenter.pipelistLine();
                presenter.pipelineListNode();
                changeMapIv.setImageResource(R.mipmap.change_map_light);
            } else {
                changeMapIv.setImageResource(R.mipmap.change_map_black);
            }

        }


    }

    /**
     * left_iv closes the screen. change_map_iv flips the stored pipeline flag: switching it off
     * removes node markers and polylines from the map at once, while switching it on asks the
     * presenter again, and the results arrive later through showPipelist and showPipeNodeList.
     */
    @OnClick({R.id.left_iv, R.id.change_map_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.change_map_iv:
                if (UserManager.getIns().isShowPipeLine()) {
                    UserManager.getIns().setShowPipeLine(false);
                    changeMapIv.setImageResource(R.mipmap.change_map_black);
                    for (int i = 0; i < pipelineMarkerList.size(); i++) {
                        pipelineMarkerList.get(i).remove();
                    }
                    for (int i = 0; i < polylines.size(); i++) {
                        polylines.get(i).remove();
                    }
                    // A bounds fit needs at least two points; with zero or one factory the camera
                    // stays where it is.
                    if (mapList.size() > 1) {
                        // A local builder holding only factory positions, unlike the shared field
                        // that also holds node positions.
                        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                        for (int i = 0; i < mapList.size(); i++) {
                            boundsBuilder.include(mapList.get(i));
                        }
                        // The second argument is the padding in pixels kept between the bounds and
                        // the map edges.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));
                    }

                } else {
                    UserManager.getIns().setShowPipeLine(true);
                    changeMapIv.setImageResource(R.mipmap.change_map_light);
                    presenter.pipelistLine();
                    presenter.pipelineListNode();
                }
                break;
        }
    }

    //添加当前位置Maker
    private void addMarkersToMap(LatLng location) {
        // The location marker is never added to markerList or pipelineMarkerList. Each call
        // replaces the one the previous call added.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location);
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(location)
                .draggable(false);//不可拖动
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = aMap.addMarker(markerOption);


    }


    /**
     * Both adapter methods return null, so no custom info-window view is supplied for any marker.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        return null;
    }

    /**
     * Only markers whose attached bean has type 1 open the detail screen; showList gives that type
     * to every factory. The location marker carries no object, and node markers carry type 2 once
     * drawn in detailed style, so clicks on them do nothing. Returning true marks every click as
     * handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {

            FactoryMapListBean factoryMapListBean = (FactoryMapListBean) marker.getObject();
            if (factoryMapListBean == null || factoryMapListBean.getType() != 1) {
                return true;
            }

            // Constructor arguments go in the order id, name, longitude, latitude, address, which
            // differs from the latitude-first order used for LatLng elsewhere.
            FactoryListBean factoryListBean = new FactoryListBean(factoryMapListBean.getFactoryId(), factoryMapListBean.getFactoryName(), factoryMapListBean.getLongitude(), factoryMapListBean.getLatitude(), factoryMapListBean.getAddress());

            // CompanyDetailActivity receives the id and name as separate extras and also the whole
            // bean.
            Intent intent = new Intent(this, CompanyDetailActivity.class)
                    .putExtra("factoryId", factoryMapListBean.getFactoryId())
                    .putExtra("factoryName", factoryMapListBean.getFactoryName())
                    .putExtra("factoryListBean", factoryListBean);
            // After starting CompanyDetailActivity the click is still reported as handled by the
            // return below.
            startActivity(intent);
        }
        return true;
    }

    @Override
    public void onMapLoaded() {


    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The map state stored here comes back to mapView.onCreate in init when the activity is
        // recreated.
        super.onSaveInstanceState(outState);
        //保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Stores the list, gives every factory type 1 so onMarkerClick accepts it, then draws one
     * marker per factory. Several factories get compact name labels, while a single factory gets a
     * detailed card with its parameter list. Each position goes into mapList and the shared
     * bounds, and the camera is then fitted to all markers or centred on the single one.
     */
    @Override
    public void showList(List<FactoryMapListBean> list) {
        factoryMapListBeanList = list;
        // The field is assigned before this check, so a null or empty result also clears what
        // onCameraChangeFinish will redraw.
        if (list == null || list.size() <= 0) return;
        for (int i = 0; i < list.size(); i++) {
            factoryMapListBeanList.get(i).setType(1);
            // The list size does not change inside the loop, so every item takes the same branch:
            // labels when there are two or more factories, a card when there is exactly one.
            if (list.size() > 1) {
                LatLng latLng = new LatLng(factoryMapListBeanList.get(i).getLatitude(), factoryMapListBeanList.get(i).getLongitude());
                mapList.add(latLng);
                View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                nameTv = view.findViewById(R.id.name_TextView);
                contentLayout = view.findViewById(R.id.content_layout);
                triangleIv = view.findViewById(R.id.triangle_iv);
                if (factoryMapListBeanList.get(i).getFactoryType() == 1) {
                    //蓝色
                    contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_blue_stroke_r5_bg));
                    triangleIv.setImageResource(R.drawable.triangle_blue_down);
                } else {
                    contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_gary_stroke_r5_bg));
                    triangleIv.setImageResource(R.drawable.triangle_gary_down);

                }


                // The name is only written when the factory has parameters; otherwise the label
                // keeps whatever text the layout defines.
                if (factoryMapListBeanList.get(i).getParams() != null && factoryMapListBeanList.get(i).getParams().size() > 0) {

                    nameTv.setText(factoryMapListBeanList.get(i).getFactoryName());
                    // Names longer than 7 characters after trimming are cut. For example, a
                    // 10-character name shows its first 7 characters followed by "...", which
                    // makes 10 characters in all.
                    if (nameTv.getText().toString().trim().length() > 7) {
                        nameTv.setText(nameTv.getText().toString().trim().substring(0, 7) + "...");
                    }

                }
                // Each marker gets its own inflated view turned into a bitmap. The bean attached
                // with setObject is what onMarkerClick reads back.
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                        .position(latLng)
                        .draggable(false));
                marker.setObject(factoryMapListBeanList.get(i));
                markerList.add(marker);

                boundsBuilder.include(marker.getPosition());

            } else {
                LatLng latLng = new LatLng(factoryMapListBeanList.get(i).getLatitude(), factoryMapListBeanList.get(i).getLongitude());
                mapList.add(latLng);
                View view = getLayoutInflater().inflate(R.layout.custom_map_list_info_window, null);
                paramRecyclerView = view.findViewById(R.id.map_factory_RecyclerView);
                triangleListIv = view.findViewById(R.id.triangle_list_iv);
                listContentLayout = view.findViewById(R.id.content_list_layout);
                titleTv = view.findViewById(R.id.title_tv);
                titleTv.setText(factoryMapListBeanList.get(i).getFactoryName());
                if (factoryMapListBeanList.get(i).getFactoryType() == 1) {
                    listContentLayout.setBackground(getResources().getDrawable(R.drawable.shape_blue_stroke_r5_bg));
                    triangleListIv.setImageResource(R.drawable.triangle_blue_down);
                } else {
                    listContentLayout.setBackground(getResources().getDrawable(R.drawable.shape_gary_stroke_r5_bg));
                    triangleListIv.setImageResource(R.drawable.triangle_gary_down);
                }

                paramRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                // The card's RecyclerView lists this factory's parameters through MapParamAdapter.
                mapParamAdapter = new MapParamAdapter(this, factoryMapListBeanList.get(i).getParams());
                paramRecyclerView.setAdapter(mapParamAdapter);

                Marker marker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                        .position(latLng)
                        .draggable(false));
                marker.setObject(factoryMapListBeanList.get(i));
                markerList.add(marker);
                // With one factory the camera is centred on it at zoom 13, the detailed-card
                // threshold.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                boundsBuilder.include(marker.getPosition());
            }


        }

        // Two or more factories fit the camera to the shared bounds with 50 px padding. With
        // exactly one, the second recentring is skipped when pipelines are on, because
        // showPipeNodeList then decides the final camera.
        if (list.size() > 1) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));
        } else if (list.size() == 1) {
            if (!UserManager.getIns().isShowPipeLine()) {
                LatLng latLng = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
        }

    }

    /**
     * Adds one geodesic solid polyline per bean, using its point list, width and colour string.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. Only the last
     * line's coordinates are logged.
     */
    @Override
    public void showPipelist(List<PipelistLineBean> list) {

        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                Log.e(TAG, "showPipelist: " + list.get(i).getLatLngList().toString());
            }
            Polyline polyline = aMap.addPolyline(new PolylineOptions().
                    addAll(list.get(i).getLatLngList()).width(list.get(i).getWidth())
                    .setDottedLine(false)
                    .geodesic(true)
                    .visible(true)
                    .color(Color.parseColor(list.get(i).getColor()))
            );
            polylines.add(polyline);
        }
    }

    /**
     * Stores the nodes and draws one marker per node, in the style matching the last settled zoom:
     * detailed cards when isShowAll is true, name labels otherwise. Each node position joins the
     * shared bounds, so the final camera fit covers factories and nodes together.
     */
    @Override
    public void showPipeNodeList(List<FactoryMapListBean> list) {

        pipelineListNodeList = list;
        // With no nodes, a lone factory is recentred at zoom 13 and nothing else changes.
        if (list == null || list.size() <= 0) {
            if (factoryMapListBeanList.size() == 1) {
                LatLng latLng = new LatLng(factoryMapListBeanList.get(0).getLatitude(), factoryMapListBeanList.get(0).getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            }
            return;
        }
        if (isShowAll) {
            for (int i = 0; i < pipelineListNodeList.size(); i++) {
                // Type 2 is set only in the detailed branch; nodes drawn as labels keep the type
                // they arrived with.
                pipelineListNodeList.get(i).setType(2);
                LatLng latLng = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
                View view = getLayoutInflater().inflate(R.layout.custom_map_list_info_window, null);
                paramRecyclerView = view.findViewById(R.id.map_factory_RecyclerView);
                triangleListIv = view.findViewById(R.id.triangle_list_iv);
                listContentLayout = view.findViewById(R.id.content_list_layout);
                titleTv = view.findViewById(R.id.title_tv);
                titleTv.setText(list.get(i).getFactoryName());
                if (list.get(i).getFactoryType() == 1) {
                    listContentLayout.setBackground(getResources().getDrawable(R.drawable.shape_blue_stroke_r5_bg));
                    triangleListIv.setImageResource(R.drawable.triangle_blue_down);
                } else {
                    listContentLayout.setBackground(getResources().getDrawable(R.drawable.shape_gary_stroke_r5_bg));
                    triangleListIv.setImageResource(R.drawable.triangle_gary_down);
                }
                paramRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mapParamAdapter = new MapParamAdapter(this, list.get(i).getParams());
                paramRecyclerView.setAdapter(mapParamAdapter);
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                        .position(latLng)
                        .draggable(false));
                marker.setObject(list.get(i));
                pipelineMarkerList.add(marker);
                boundsBuilder.include(marker.getPosition());
            }
        } else {

            for (int i = 0; i < list.size(); i++) {

                LatLng latLng = new LatLng(list.get(i).getLatitude(), list.get(i).getLongitude());
                View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                nameTv = view.findViewById(R.id.name_TextView);
                contentLayout = view.findViewById(R.id.content_layout);
                triangleIv = view.findViewById(R.id.triangle_iv);
                if (list.get(i).getFactoryType() == 1) {
                    //蓝色
                    contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_blue_stroke_r5_bg));
                    triangleIv.setImageResource(R.drawable.triangle_blue_down);
                } else {
                    contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_gary_stroke_r5_bg));
                    triangleIv.setImageResource(R.drawable.triangle_gary_down);

                }


                if (list.get(i).getParams() != null && list.get(i).getParams().size() > 0) {

                    nameTv.setText(list.get(i).getFactoryName());
                    if (nameTv.getText().toString().trim().length() > 7) {
                        nameTv.setText(nameTv.getText().toString().trim().substring(0, 7) + "...");
                    }

                }
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                        .position(latLng)
                        .draggable(false));
                marker.setObject(list.get(i));
                pipelineMarkerList.add(marker);
                boundsBuilder.include(marker.getPosition());

            }


        }
        // With two or more nodes the camera fits the shared bounds. With one node and no factories
        // it centres on that node at zoom 13; otherwise it fits the bounds, so one factory plus
        // one node shows both.
        if (pipelineListNodeList.size() > 1) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));

        } else if (pipelineListNodeList.size() == 1) {
            if (factoryMapListBeanList.size() == 0) {
                LatLng latLng = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            } else {
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 50));

            }
        }

    }


    /**
     * 将View转化为Bitmap
     */
    public static Bitmap convertViewToBitmap(View v) {

        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();

        return v.getDrawingCache();
    }

    /**
     * Runs each time the camera settles. It shows the zoom level, then removes and rebuilds all
     * factory markers, and the node markers too when the pipeline flag is on and nodes are loaded.
     * At zoom 13 or more each marker is a detailed card; below it, a short label. isShowAll
     * records which style was drawn.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("test", "当前地图缩放级别: " + cameraPosition.zoom);
        // BigDecimal keeps the exact float value before rounding to one decimal with HALF_UP; for
        // example 12.96 displays as 13.0.
        BigDecimal bigDecimal = new BigDecimal(cameraPosition.zoom);
        levelTv.setText("" + bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP));

        // The detailed style starts at zoom 13, the same value init zooms to and the single-marker
        // camera moves use.
        if (cameraPosition.zoom >= 13) {
            if (factoryMapListBeanList != null && factoryMapListBeanList.size() > 0) {
                for (int i = 0; i < markerList.size(); i++) {
                    markerList.get(i).remove();
                }
                //当前定位点
                if (MyApplication.getInstance().getLocationAddress() != null) {
                    addMarkersToMap(new LatLng(MyApplication.getInstance().getLocationAddress().latitude, MyApplication.getInstance().getLocationAddress().longitude));
                } else {
                    addMarkersToMap(new LatLng(30.5702, 104.06476));
                }

                for (int i = 0; i < factoryMapListBeanList.size(); i++) {

                    LatLng latLng = new LatLng(factoryMapListBeanList.get(i).getLatitude(), factoryMapListBeanList.get(i).getLongitude());
                    // Cards here always show the full factory name and its parameter list; no
                    // truncation is applied in this style.
                    View view = getLayoutInflater().inflate(R.layout.custom_map_list_info_window, null);
                    paramRecyclerView = view.findViewById(R.id.map_factory_RecyclerView);
                    triangleListIv = view.findViewById(R.id.triangle_list_iv);
                    listContentLayout = view.findViewById(R.id.content_list_layout);
                    titleTv = view.findViewById(R.id.title_tv);
                    titleTv.setText(factoryMapListBeanList.get(i).getFactoryName());
                    if (factoryMapListBeanList.get(i).getFactoryType() == 1) {
                        listContentLayout.setBackground(getResources().getDrawable(R.drawable.shape_blue_stroke_r5_bg));
                        triangleListIv.setImageResource(R.drawable.triangle_blue_down);
                    } else {
                        listContentLayout.setBackground(getResources().getDrawable(R.drawable.shape_gary_stroke_r5_bg));
                        triangleListIv.setImageResource(R.drawable.triangle_gary_down);
                    }
                    paramRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mapParamAdapter = new MapParamAdapter(this, factoryMapListBeanList.get(i).getParams());
                    paramRecyclerView.setAdapter(mapParamAdapter);
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                            .position(latLng)
                            .draggable(false));
                    marker.setObject(factoryMapListBeanList.get(i));
                    markerList.add(marker);


                }

            }

            // Node markers are rebuilt only while the flag is on and nodes have arrived, so after
            // the toggle switches pipelines off they stay removed.
            if (UserManager.getIns().isShowPipeLine() && pipelineListNodeList != null && pipelineListNodeList.size() > 0) {
                //管线
                for (int i = 0; i < pipelineMarkerList.size(); i++) {
                    pipelineMarkerList.get(i).remove();
                }

                //当前定位点
                if (MyApplication.getInstance().getLocationAddress() != null) {
                    addMarkersToMap(new LatLng(MyApplication.getInstance().getLocationAddress().latitude, MyApplication.getInstance().getLocationAddress().longitude));
                } else {
                    addMarkersToMap(new LatLng(30.5702, 104.06476));
                }
                for (int i = 0; i < pipelineListNodeList.size(); i++) {
                    LatLng latLng = new LatLng(pipelineListNodeList.get(i).getLatitude(), pipelineListNodeList.get(i).getLongitude());

                    View view = getLayoutInflater().inflate(R.layout.custom_map_list_info_window, null);
                    paramRecyclerView = view.findViewById(R.id.map_factory_RecyclerView);
                    triangleListIv = view.findViewById(R.id.triangle_list_iv);
                    listContentLayout = view.findViewById(R.id.content_list_layout);
                    titleTv = view.findViewById(R.id.title_tv);
                    titleTv.setText(pipelineListNodeList.get(i).getFactoryName());
                    if (pipelineListNodeList.get(i).getFactoryType() == 1) {
                        listContentLayout.setBackground(getResources().getDrawable(R.drawable.shape_blue_stroke_r5_bg));
                        triangleListIv.setImageResource(R.drawable.triangle_blue_down);
                    } else {
                        listContentLayout.setBackground(getResources().getDrawable(R.drawable.shape_gary_stroke_r5_bg));
                        triangleListIv.setImageResource(R.drawable.triangle_gary_down);
                    }
                    paramRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mapParamAdapter = new MapParamAdapter(this, pipelineListNodeList.get(i).getParams());
                    paramRecyclerView.setAdapter(mapParamAdapter);
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                            .position(latLng)
                            .draggable(false));
                    marker.setObject(pipelineListNodeList.get(i));
                    pipelineMarkerList.add(marker);
                }
            }

            // Read by showPipeNodeList so that nodes arriving later match the detailed style.
            isShowAll = true;
        } else {
            // Below zoom 13 the same rebuild draws compact labels, with the same 7-character
            // truncation as showList.
            if (factoryMapListBeanList != null && factoryMapListBeanList.size() > 0) {
                for (int i = 0; i < markerList.size(); i++) {
                    markerList.get(i).remove();
                }
                //当前定位点
                if (MyApplication.getInstance().getLocationAddress() != null) {
                    addMarkersToMap(new LatLng(MyApplication.getInstance().getLocationAddress().latitude, MyApplication.getInstance().getLocationAddress().longitude));
                } else {
                    addMarkersToMap(new LatLng(30.5702, 104.06476));

                }

                for (int i = 0; i < factoryMapListBeanList.size(); i++) {
                    LatLng latLng = new LatLng(factoryMapListBeanList.get(i).getLatitude(), factoryMapListBeanList.get(i).getLongitude());
                    View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                    nameTv = view.findViewById(R.id.name_TextView);
                    contentLayout = view.findViewById(R.id.content_layout);
                    triangleIv = view.findViewById(R.id.triangle_iv);
                    if (factoryMapListBeanList.get(i).getFactoryType() == 1) {
                        //蓝色
                        contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_blue_stroke_r5_bg));
                        triangleIv.setImageResource(R.drawable.triangle_blue_down);
                    } else {
                        contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_gary_stroke_r5_bg));
                        triangleIv.setImageResource(R.drawable.triangle_gary_down);

                    }


                    // As in showList, a factory without parameters keeps the layout's own label
                    // text.
                    if (factoryMapListBeanList.get(i).getParams() != null && factoryMapListBeanList.get(i).getParams().size() > 0) {

                        nameTv.setText(factoryMapListBeanList.get(i).getFactoryName());
                        if (nameTv.getText().toString().trim().length() > 7) {
                            nameTv.setText(nameTv.getText().toString().trim().substring(0, 7) + "...");
                        }

                    }
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                            .position(latLng)
                            .draggable(false));
                    marker.setObject(factoryMapListBeanList.get(i));
                    markerList.add(marker);


                }
            }

            //管线
            if (UserManager.getIns().isShowPipeLine() && pipelineListNodeList != null && pipelineListNodeList.size() > 0) {
                for (int i = 0; i < pipelineMarkerList.size(); i++) {
                    pipelineMarkerList.get(i).remove();
                }
                //当前定位点
                if (MyApplication.getInstance().getLocationAddress() != null) {
                    addMarkersToMap(new LatLng(MyApplication.getInstance().getLocationAddress().latitude, MyApplication.getInstance().getLocationAddress().longitude));
                } else {
                    addMarkersToMap(new LatLng(30.5702, 104.06476));
                }

                for (int i = 0; i < pipelineListNodeList.size(); i++) {

                    LatLng latLng = new LatLng(pipelineListNodeList.get(i).getLatitude(), pipelineListNodeList.get(i).getLongitude());
                    View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
                    nameTv = view.findViewById(R.id.name_TextView);
                    contentLayout = view.findViewById(R.id.content_layout);
                    triangleIv = view.findViewById(R.id.triangle_iv);
                    if (pipelineListNodeList.get(i).getFactoryType() == 1) {
                        //蓝色
                        contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_blue_stroke_r5_bg));
                        triangleIv.setImageResource(R.drawable.triangle_blue_down);
                    } else {
                        contentLayout.setBackground(getResources().getDrawable(R.drawable.shape_gary_stroke_r5_bg));
                        triangleIv.setImageResource(R.drawable.triangle_gary_down);

                    }

                    // Node names follow the same rule: written and cut at 7 characters only when
                    // the node has parameters.
                    if (pipelineListNodeList.get(i).getParams() != null && pipelineListNodeList.get(i).getParams().size() > 0) {

                        nameTv.setText(pipelineListNodeList.get(i).getFactoryName());
                        if (nameTv.getText().toString().trim().length() > 7) {
                            nameTv.setText(nameTv.getText().toString().trim().substring(0, 7) + "...");
                        }

                    }
                    Marker marker = aMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)))
                            .position(latLng)
                            .draggable(false));
                    marker.setObject(pipelineListNodeList.get(i));
                    pipelineMarkerList.add(marker);
                }
            }

            // Tells showPipeNodeList to draw later nodes as labels.
            isShowAll = false;
        }
    }


}
