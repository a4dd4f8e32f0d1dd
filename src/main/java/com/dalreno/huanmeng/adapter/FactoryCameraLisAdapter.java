/*
 * Shows a list of cameras, each with a cover image, a name, and play, stop and full-screen
 * controls over a surface view. Tapping the cover, the full-screen icon or the surface requests an
 * access token. On a successful reply, the token is handed to EZOpenSDK and EZRealPlayActivity
 * opens for that camera. Play and stop taps toggle the controls in the row and report status 1 or
 * 2 to the OnItemClickListener when one is set.
 */
package com.dalreno.huanmeng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.CameraListBean;
import com.dalreno.huanmeng.model.base.BaseObjectModel;
import com.dalreno.huanmeng.net.BaseSubscriber;
import com.dalreno.huanmeng.net.NetWorkClient;
import com.dalreno.huanmeng.ui.activity.EZRealPlayActivity;
import com.dalreno.huanmeng.utils.LoadImageUtils;
import com.dalreno.huanmeng.widget.MLImageView;
import com.videogo.openapi.EZOpenSDK;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FactoryCameraLisAdapter extends RecyclerView.Adapter<FactoryCameraLisAdapter.FactoryCameraLisHolder> {


    private Context context;

    private List<CameraListBean> listData;

    /**
     * Returns the list the adapter holds, not a copy, so edits to it change what is shown after a
     * notify call.
     */
    public List<CameraListBean> getMyResults() {
        return listData;
    }

    /**
     * Null until setOnItemClickListener is called; play and stop still switch their icons without
     * it.
     */
    protected OnItemClickListener mOnItemClickListener;


    public FactoryCameraLisAdapter(Context context, List<CameraListBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public FactoryCameraLisHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_factory_camera_list_view, parent, false);
        return new FactoryCameraLisHolder(view);
    }


    @Override
    public void onBindViewHolder(final FactoryCameraLisHolder holder, final int position) {
        final CameraListBean cameraListBean = listData.get(position);
        LoadImageUtils.loadCenterCropImage(context, cameraListBean.getCover(), holder.coverIv, R.mipmap.login_logo);
        holder.nameTextView.setText(cameraListBean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击item

            }
        });
        // The cover, the full-screen icon and the surface all take the same path: a new token
        // request on every tap, then the full-screen player.
        holder.coverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //封面点击事件
                getAccessToken(cameraListBean);
            }
        });

        holder.fullVideoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击全屏
                getAccessToken(cameraListBean);

            }
        });
        holder.realplaySv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放窗口
                getAccessToken(cameraListBean);


            }
        });
        holder.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told about the play tap before the row's icons change.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(v, cameraListBean, position, 1);
                }
                // After play, the stop and full-screen icons show over the surface. Cover and play
                // are hidden.
                holder.coverIv.setVisibility(View.GONE);
                holder.playIv.setVisibility(View.GONE);
                holder.stopIv.setVisibility(View.VISIBLE);
                holder.fullVideoIv.setVisibility(View.VISIBLE);

            }
        });
        holder.stopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(v, cameraListBean, position, 2);
                }
                // Stop restores the cover and play icon and hides stop. The full-screen icon keeps
                // the visibility it had.
                holder.coverIv.setVisibility(View.VISIBLE);
                holder.playIv.setVisibility(View.VISIBLE);
                holder.stopIv.setVisibility(View.GONE);

            }
        });


    }


    @Override
    public int getItemCount() {

        return listData.size();
    }


    /**
     * Caches the row's views, including the surface that the cover and controls sit over.
     */
    class FactoryCameraLisHolder extends RecyclerView.ViewHolder {

        private TextView nameTextView;

        private MLImageView coverIv;
        private ImageView playIv;
        private ImageView stopIv;
        private ImageView fullVideoIv;
        private SurfaceView realplaySv;

        public FactoryCameraLisHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.name_TextView);
            coverIv = itemView.findViewById(R.id.cover_iv);
            playIv = itemView.findViewById(R.id.play_iv);
            stopIv = itemView.findViewById(R.id.stop_iv);
            fullVideoIv = itemView.findViewById(R.id.full_video_iv);
            realplaySv = itemView.findViewById(R.id.realplay_sv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * Receives play and stop taps together with the camera bean and its row position.
     */
    public interface OnItemClickListener {
        /**
         * Callback for when the play or stop button of an item is clicked.
         *
         * @param status 1 for play, 2 for stop
         */
        void onItemClicked(View view, CameraListBean cameraListBean, int postion, int status);

    }

    /**
     * Fetches the token on an io thread and delivers the result on the main thread, so onNext can
     * start the activity and set the SDK token there.
     */
    private void getAccessToken(final CameraListBean cameraListBean) {

        NetWorkClient.getInstance().getAccessToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<String>>(context) {

                    @Override
                    public void onNext(BaseObjectModel<String> accessTokenModel) {

                        super.onNext(accessTokenModel);

                        // All three checks must pass. Any other reply returns from onNext without
                        // opening the player.
                        if (accessTokenModel.status && accessTokenModel.code == 200 && accessTokenModel.getObject() != null) {

                            /**设置授权**/
                            EZOpenSDK.getInstance().setAccessToken(accessTokenModel.getObject());

                            // The bean is sent as the "CameraListBean" extra, which requires
                            // CameraListBean to be Serializable or Parcelable for this putExtra
                            // overload.
                            context.startActivity(new Intent(context, EZRealPlayActivity.class).putExtra("CameraListBean", cameraListBean));
                        }
                    }
                });
    }
}
