/*
 * Presenter for the map screen, feeding an IMapView. After the location permissions are granted it
 * starts a LocationUtils client and stores each fix in a field and in MyApplication. It also
 * recentres an AMap on given coordinates and loads three server lists: factories, pipeline nodes
 * and pipeline lines. For the lines, each entry's coordinate JSON is turned into AMap LatLng
 * points before the list reaches the view. Network calls subscribe on the io scheduler and deliver
 * on the main thread.
 */
package com.dalreno.huanmeng.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BasePresenter;
import com.dalreno.huanmeng.model.FactoryMapListBean;
import com.dalreno.huanmeng.model.LocationAddress;
import com.dalreno.huanmeng.model.LocationErrorInfo;
import com.dalreno.huanmeng.model.PipelistLineBean;
import com.dalreno.huanmeng.model.base.BaseListModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.iView.IMapView;
import com.dalreno.huanmeng.utils.LocationUtils;
import com.dalreno.huanmeng.utils.ToastUtils;
import com.dalreno.huanmeng.utils.UserManager;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MapPresenter extends BasePresenter<IMapView> {
    public MapPresenter(Context context, IMapView iMapView) {
        super(context, iMapView);
    }

    /**
     * Replaced with a new instance on every getLocation call.
     */
    private LocationUtils locationUtils;

    private LocationAddress locateAddress;

    /**
     * 请求定位权限
     */
    public  void locationRxPermissions(final Activity activity) {
        // All three permissions must be granted for location to start; a refusal only shows a
        // toast, with no settings dialog and no retry.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean granted) {
                                   if (granted) {
                                       getLocation();
                                   } else {
                                       ToastUtils.init(context).show("没有权限");
                                   }
                               }
                           }
                );
    }

    //定位
    private void getLocation() {
        // The listener is attached before initLocationClient and startLocation, so the first
        // result is not missed.
        locationUtils = new LocationUtils(context);
        //设置定位监听
        locationUtils.setOnLocationListener(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationSuccess(LocationAddress locationAddress) {
                locateAddress = locationAddress;
                MyApplication.getInstance().setLocationAddress(locationAddress);
                Log.e(TAG, "onLocationSuccess: " + locationAddress.address);
            }

            @Override
            public void onLocationFailure(LocationErrorInfo locationErrorInfo) {
                Log.e(TAG, "onLocationFailure: " + locationErrorInfo.getErrorCode());
                locationErrorInfo.getErrorCode();
            }

        });
        locationUtils.initLocationClient();
        locationUtils.startLocation();
    }

    /**
     * Builds the camera update at the fixed zoom level 13 and moves the map straight to the point,
     * with no animation.
     */
    public void setLocationMarker(double latitude, double longitude, AMap aMap) {
        LatLng mlocation = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mlocation, 13);
        aMap.moveCamera(cameraUpdate);//移动到指定位置并缩放到指定大小

    }


    /**
     * Reads the user id from UserManager, so a user must already be stored there. When status is
     * false the view is not called at all.
     */
    public void getFactoryList() {
        NetWorkClient.getInstance().getFactoryList(UserManager.getIns().getUser().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<FactoryMapListBean>>(context) {
                    @Override
                    public void onNext(BaseListModel<FactoryMapListBean> baseListModel) {
                        super.onNext(baseListModel);
                        if (baseListModel.status) {
                            // A null list and an empty list both reach the view as a new empty
                            // ArrayList, so showList never gets null.
                            if (baseListModel.getList() != null && baseListModel.getList().size() > 0) {
                                iView.showList(baseListModel.getList());
                            } else {
                                iView.showList(new ArrayList<FactoryMapListBean>());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Logs the error after BaseSubscriber has handled it; the view gets no
                        // call on failure.
                        Log.e(TAG, "onError: " + e.toString());
                    }
                });
    }

    /**
     * Follows the same pattern as getFactoryList: null or empty becomes an empty list, and a false
     * status skips the view. There is no onError override here.
     */
    public void pipelineListNode() {
        NetWorkClient.getInstance().pipelineListNode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<FactoryMapListBean>>(context) {
                    @Override
                    public void onNext(BaseListModel<FactoryMapListBean> baseListModel) {
                        super.onNext(baseListModel);
                        if (baseListModel.status) {
                            if (baseListModel.getList() != null && baseListModel.getList().size() > 0) {
                                iView.showPipeNodeList(baseListModel.getList());
                            } else {
                                iView.showPipeNodeList(new ArrayList<FactoryMapListBean>());
                            }
                        }
                    }

                });
    }

    public void pipelistLine() {
        NetWorkClient.getInstance().pipelistLine()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<PipelistLineBean>>(context) {
                    @Override
                    public void onNext(BaseListModel<PipelistLineBean> baseListModel) {
                        super.onNext(baseListModel);
                        // Unlike the two list loaders above, an empty or null list here means
                        // showPipelist is not called at all.
                        if (baseListModel.status && baseListModel.getList() != null && baseListModel.getList().size() > 0) {
                            List<PipelistLineBean> list = baseListModel.getList();
                            Gson gson = new Gson();
                            for (int i = 0; i < list.size(); i++) {
                                // Entries whose coordinate string is null are left as they are and
                                // still passed to the view.
                                if (baseListModel.getList().get(i).getCoordinate() != null) {
                                    // 坐标为 [经度, 纬度] 数组
                                    List<Double[]> coordinateList = gson.fromJson(baseListModel.getList().get(i).getCoordinate(), new TypeToken<List<Double[]>>() {
                                    }.getType());
                                    List<LatLng> latLngList = new ArrayList<>();
                                    // If Gson yields null for the coordinate text, the loop body
                                    // never runs and the entry gets an empty point list.
                                    for (int j = 0; coordinateList != null && j < coordinateList.size(); j++) {
                                        // Each pair is [longitude, latitude] while LatLng takes
                                        // latitude first, so the indexes are swapped. For example,
                                        // [116.4, 39.9] becomes LatLng(39.9, 116.4).
                                        latLngList.add(new LatLng(coordinateList.get(j)[1], coordinateList.get(j)[0]));
                                    }
                                    list.get(i).setLatLngList(latLngList);
                                }

                            }
                            iView.showPipelist(list);
                        }
                    }
                });
    }

    public void toRGBA() {
    }
}
