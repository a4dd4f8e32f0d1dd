/*
 * Binds a list of factory records to RecyclerView rows, each showing name, address, last update
 * time and a circular picture, with a shadow image shown only when the record reports online. Each
 * bound row wires four click targets: the row opens the company detail screen, the phone icon
 * dials the stored number, the camera icon opens the factory's camera list, and the navigation
 * icon offers Baidu, Gaode or Tencent map routing through a dialog. The plain Context inflates
 * rows and starts screens, while the Activity is needed for dialing and for the dialog's window
 * manager.
 */
package com.dalreno.huanmeng.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.dialog.NavigationDialog;
import com.dalreno.huanmeng.model.FactoryListBean;
import com.dalreno.huanmeng.ui.activity.CompanyDetailActivity;
import com.dalreno.huanmeng.ui.activity.FactoryCameraListActivity;
import com.dalreno.huanmeng.utils.AMapUtils;
import com.dalreno.huanmeng.utils.CommonUtils;
import com.dalreno.huanmeng.utils.LoadImageUtils;
import com.dalreno.huanmeng.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.AreaHolder> {

    private Context context;
    private List<FactoryListBean> listData;
    /**
     * Kept apart from context because CommonUtils.callPhone and NavigationDialog are handed this
     * Activity rather than the Context.
     */
    private Activity activity;

    /**
     * Hands back the same list object the adapter binds from, so a caller that edits it must still
     * notify the adapter before rows change.
     */
    public List<FactoryListBean> getMyResults() {
        return listData;
    }

    public AreaAdapter(Context context, List<FactoryListBean> listData, Activity activity) {
        this.context = context;
        this.listData = listData;

        this.activity = activity;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_view, parent, false);
        return new AreaHolder(view);
    }

    @Override
    public void onBindViewHolder(final AreaHolder holder, int position) {

        // Final so the listeners below capture this record; a recycled holder gets fresh listeners
        // on each bind, so clicks always act on the row's current record.
        final FactoryListBean factoryListBean = listData.get(position);
        holder.name.setText(factoryListBean.getName());
        holder.address.setText(factoryListBean.getAddress());
        holder.time.setText("更新时间：" + factoryListBean.getLastUpdateTime());
        LoadImageUtils.loadCircleImage(context, factoryListBean.getPicpath(), holder.factoryImage);
        // Both branches set visibility because holders are reused; setting only one side would
        // leave a previous row's state on screen.
        if (factoryListBean.isOnline()) {
            holder.shadowIv.setVisibility(View.VISIBLE);
        }else{
            holder.shadowIv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole record as an extra besides its id and name, which only compiles
                // if FactoryListBean is Serializable or Parcelable.
                context.startActivity(new Intent(context, CompanyDetailActivity.class).putExtra("factoryId", factoryListBean.getId()).putExtra("factoryName", factoryListBean.getName()).putExtra("factoryListBean", factoryListBean));
            }
        });

        holder.callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number makes the tap do nothing, with no message shown.
                if (!TextUtils.isEmpty(factoryListBean.getTel())) {
                    CommonUtils.callPhone(activity, factoryListBean.getTel());
                }
            }
        });

        holder.cameraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FactoryCameraListActivity.class).putExtra("factoryId", factoryListBean.getId()));
            }
        });

        holder.navigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                naviagtion(factoryListBean);
            }
        });

    }


    private void navigation(double latitude, double longitude, int zoom, String sourceApplication) {

        Uri uri = Uri.parse(new StringBuffer().append("geo:").append(latitude).append(",").append(latitude).append("?").append("z=").append(zoom).append("?").append("q=").append(sourceApplication).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * Looks up each child view once per inflated row so binding only sets values.
     */
    class AreaHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView address;
        private TextView time;
        private CircleImageView factoryImage;
        private ImageView shadowIv;
        private ImageView callImage;
        private ImageView navigationImageView;
        private ImageView cameraIv;

        public AreaHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_TextView);
            address = itemView.findViewById(R.id.address_TextView);
            time = itemView.findViewById(R.id.time_TextView);
            factoryImage = itemView.findViewById(R.id.factory_ImageView);
            callImage = itemView.findViewById(R.id.call_phone_ImageView);
            cameraIv = itemView.findViewById(R.id.camera_iv);
            navigationImageView = itemView.findViewById(R.id.navigation_ImageView);
            shadowIv = itemView.findViewById(R.id.shadow_iv);
        }
    }

    private void naviagtion(final FactoryListBean factoryListBean) {
        // When none of the three map packages is installed, a toast is shown and no dialog opens;
        // each dialog button still checks its own package again.
        if (!AMapUtils.isInstallByRead("com.baidu.BaiduMap") && !AMapUtils.isInstallByRead("com.autonavi.minimap") && !AMapUtils.isInstallByRead("com.tencent.map")) {
            ToastUtils.init(context).show("请安装导航客户端");
            return;
        }
        // A new dialog is built on every tap, and its listener captures the record of the tapped
        // row.
        final NavigationDialog navigationDialog = new NavigationDialog(context, activity.getWindowManager());
        navigationDialog.show();
        navigationDialog.setClickListener(new NavigationDialog.ClickListenerInterface() {
            @Override
            public void doBaiDu() {
                //百度地图
                double bd_encrypt[] = AMapUtils.gcj02_To_Bd09(factoryListBean.getLatitude(), factoryListBean.getLongitude());
                // Baidu gets BD-09 coordinates converted from the stored GCJ-02 pair, built into a
                // direction URI of the form latlng:lat,lng|name:address with driving mode.
                String uri = "baidumap://map/direction?destination=" + "latlng:"
                        + bd_encrypt[0] + "," + bd_encrypt[1] + "|name:"
                        + factoryListBean.getAddress() + "&mode=driving";
                Uri uri1 = Uri.parse(uri);
                Intent intent = new Intent();
                intent.setData(uri1);
                if (AMapUtils.isInstallByRead("com.baidu.BaiduMap")) {
                    context.startActivity(intent);
                    Log.e("GasStation", "百度地图客户端已经安装");
                } else {
                    ToastUtils.init(context).show("没有安装百度地图客户端");
                }
            }

            @Override
            public void doGaoDe() {
                //高德地图
                if (AMapUtils.isInstallByRead("com.autonavi.minimap")) {
                    // Gaode receives the stored coordinates unconverted, turned into strings by
                    // concatenating with an empty string, and the dialog is dismissed after
                    // launch.
                    AMapUtils.goToNaviActivity(context, "示例应用", factoryListBean.getAddress(), factoryListBean.getLatitude() + "", factoryListBean.getLongitude() + "", "0", "2", factoryListBean.getAddress(), "0");
                    navigationDialog.dismiss();
                } else {
                    ToastUtils.init(context).show("没有安装高德地图客户端");
                }
            }

            @Override
            public void doTencent() {
                //腾讯地图
                if (AMapUtils.isInstallByRead("com.tencent.map")) {
                    // Tencent also takes the stored coordinates unconverted, and the dialog closes
                    // only when the app is present.
                    AMapUtils.openTencentMap(context, factoryListBean.getLatitude(), factoryListBean.getLongitude(), factoryListBean.getAddress(), "示例应用");
                    navigationDialog.dismiss();
                } else {
                    ToastUtils.init(context).show("没有安装腾讯地图客户端");
                }
            }
        });
    }

}
