/*
 * Shows the cameras of one factory in a pull-to-refresh RecyclerView and plays a live preview
 * inside one row at a time. initView reads the factory id from the intent and asks the presenter
 * for the list, which comes back through showList or showEmptyView. Tapping a row's view action
 * resets the previously playing row, stops the player and requests an access token.
 * showAccessToken then hands off to playVideo, which attaches this activity to the row's
 * SurfaceView and starts an EZPlayer. Player events return through handleMessage, and surface
 * callbacks keep mRealPlaySh and the player's surface in step. mStatus, mEZPlayer and lastPosition
 * are shared across all of these paths.
 */
package com.dalreno.huanmeng.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.adapter.FactoryCameraLisAdapter;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BaseHeaderActivity;
import com.dalreno.huanmeng.model.CameraListBean;
import com.dalreno.huanmeng.presenter.FactoryCameraListPresenter;
import com.dalreno.huanmeng.ui.iView.IFactoryCameraListView;
import com.dalreno.huanmeng.widget.HeaderView;
import com.dalreno.huanmeng.widget.MLImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FactoryCameraListActivity extends BaseHeaderActivity<FactoryCameraListPresenter> implements OnRefreshListener, OnLoadMoreListener, IFactoryCameraListView, SurfaceHolder.Callback,Handler.Callback {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.camera_RecyclerView)
    RecyclerView cameraRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.no_data_tv)
    TextView noDataTv;
    @BindView(R.id.no_data_lt)
    RelativeLayout noDataLt;
    /**
     * Created in initPresenter, which the base class is expected to call before initView uses it.
     */
    private FactoryCameraListPresenter presenter;
    private FactoryCameraLisAdapter factoryCameraLisAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Accumulates every list received since the last request; the adapter is refilled from this
     * list each time.
     */
    private List<CameraListBean> allData = new ArrayList<CameraListBean>();
    private String factoryId;
    /**
     * Adapter position of the row whose preview was last requested; null until the first view tap,
     * after which it is never cleared.
     */
    private Integer lastPosition;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("视频监控");
        return headerView;
    }

    @Override
    protected void initPresenter() {
        presenter = new FactoryCameraListPresenter(this, this);
        presenter.init();

    }

    @Override
    public void initView() {
        // Passed unchanged to each cameraList request, both at start and on refresh.
        factoryId = getIntent().getStringExtra("factoryId");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load more is switched off, and onLoadMore is empty, so only pull-to-refresh reloads the
        // list.
        refreshLayout.setEnableLoadMore(false);

        linearLayoutManager = new LinearLayoutManager(this);
        cameraRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts empty; showList replaces the contents of the adapter's own list rather than
        // giving it a new one.
        factoryCameraLisAdapter = new FactoryCameraLisAdapter(this, new ArrayList<CameraListBean>());
        cameraRecyclerView.setAdapter(factoryCameraLisAdapter);

        factoryCameraLisAdapter.setOnItemClickListener(new FactoryCameraLisAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, CameraListBean data, int position, int type) {
                if (type == 1) {//查看
                    //获取播放地址
                    if (lastPosition != null) {
                        LinearLayout childView = (LinearLayout) linearLayoutManager.findViewByPosition(lastPosition);
                        // the previous item may have been scrolled off screen
                        if (childView != null) {
                            SurfaceView realPlaySv = childView.findViewById(R.id.realplay_sv);
                            MLImageView coverIv = childView.findViewById(R.id.cover_iv);
                            ImageView play_iv = childView.findViewById(R.id.play_iv);
                            ImageView stop_iv = childView.findViewById(R.id.stop_iv);
                            ImageView full_video_iv = childView.findViewById(R.id.full_video_iv);
                            // Returns the old row to its idle look: cover and play icon shown,
                            // stop and full-screen icons hidden.
                            coverIv.setVisibility(View.VISIBLE);
                            play_iv.setVisibility(View.VISIBLE);
                            stop_iv.setVisibility(View.GONE);
                            full_video_iv.setVisibility(View.GONE);
                        }
                        // Runs even when the old row is off screen, so the player stops whether or
                        // not its row could be reset.
                        stopRealPlay();
                    }
                    // Recorded before the token request, so the next tap can reset this row even
                    // if playback never started.
                    lastPosition = position;
                    // Starts nothing by itself; playback begins when showAccessToken is called
                    // with this data and position.
                    presenter.getAccessToken(data, position);
                } else if (type == 2) {//关闭
                    // Stops the player but leaves lastPosition and the row's icons as they are.
                    stopRealPlay();
                }
            }
        });
        // Empties allData before the first request, so the first showList fills it from nothing.
        allData.clear();
        presenter.cameraList(factoryId);
    }

    private void playVideo(CameraListBean data, int position) {
        // Looks up the row again by position, because the row view may differ from the one that
        // was tapped.
        LinearLayout childView = (LinearLayout) linearLayoutManager.findViewByPosition(position);
        // the item may have been scrolled off screen while the token was on its way
        if (childView == null) {
            return;
        }
        SurfaceView realPlaySv = childView.findViewById(R.id.realplay_sv);
        // Stores the row's holder and registers this activity for its surface callbacks, so
        // mRealPlaySh follows the surface's lifecycle.
        mRealPlaySh = realPlaySv.getHolder();
        mRealPlaySh.addCallback(this);
        // Handler on this thread whose messages go to handleMessage; startRealPlay hands it, and
        // mRealPlaySh, to the player, so both must be set before that call.
        mHandler = new Handler(this);
        startRealPlay(data);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears accumulated rows before re-requesting, so the refreshed list replaces rather than
        // extends the old one.
        allData.clear();
        presenter.cameraList(factoryId);
        // Resets the playing row and stops playback in the same way as a view tap, since the rows
        // are about to be rebuilt.
        if (lastPosition != null) {
            LinearLayout childView = (LinearLayout) linearLayoutManager.findViewByPosition(lastPosition);
            // the previous item may have been scrolled off screen
            if (childView != null) {
                SurfaceView realPlaySv = childView.findViewById(R.id.realplay_sv);
                MLImageView coverIv = childView.findViewById(R.id.cover_iv);
                ImageView play_iv = childView.findViewById(R.id.play_iv);
                ImageView stop_iv = childView.findViewById(R.id.stop_iv);
                ImageView full_video_iv = childView.findViewById(R.id.full_video_iv);
                coverIv.setVisibility(View.VISIBLE);
                play_iv.setVisibility(View.VISIBLE);
                stop_iv.setVisibility(View.GONE);
                full_video_iv.setVisibility(View.GONE);
            }
            stopRealPlay();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
        // Reopens the load-more footer state after each refresh.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showEmptyView() {
        noDataLt.setVisibility(View.VISIBLE);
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
    public void showList(List<CameraListBean> list) {
        noDataLt.setVisibility(View.GONE);
        // For example, after a refresh allData is empty; showList with 5 cameras leaves 5 in
        // allData, and the adapter list is cleared and refilled with those same 5.
        allData.addAll(list);
        factoryCameraLisAdapter.getMyResults().clear();
        factoryCameraLisAdapter.getMyResults().addAll(allData);
        factoryCameraLisAdapter.notifyDataSetChanged();

    }

    @Override
    public void showAccessToken(CameraListBean data, int position) {
        playVideo(data, position);
    }

    private EZPlayer mEZPlayer = null;
    private SurfaceHolder mRealPlaySh = null;
    private Handler mHandler = null;
    /**
     * Starts at 0, which matches none of the named states, so the first startRealPlay is allowed.
     */
    private int mStatus = 0;//视频播放状态
    private final static int STATUS_START = 1;//视频播放开始
    private final static int STATUS_STOP = 2;//视频播放停止
    private final static int STATUS_PLAY_START = 3;//视频播放第一秒
    private final static int STATUS_INIT = 4;//播放未开始
    public final static int MSG_PLAY_UI_UPDATE = 200;//视频播放ui更改
    public final static int MSG_AUTO_START_PLAY = 202;
    public final static int MSG_CLOSE_PTZ_PROMPT = 203;
    public final static int MSG_HIDE_PTZ_DIRECTION = 204;
    public final static int MSG_HIDE_PAGE_ANIM = 205;
    public final static int MSG_PLAY_UI_REFRESH = 206;
    public final static int MSG_PREVIEW_START_PLAY = 207;
    public final static int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public final static int MSG_SET_VEDIOMODE_FAIL = 106;

    /**
     * Example: tapping row A sets mStatus to STATUS_START; tapping row B calls stopRealPlay,
     * setting STATUS_STOP before B's token arrives, so this guard lets B's playback start.
     */
    private void startRealPlay(CameraListBean data) {
        LogUtil.debugLog(TAG, "startRealPlay");
        if (mStatus == STATUS_START || mStatus == STATUS_PLAY_START) {
            return;
        }
        // Checks the network before changing any state, so a failed check leaves mStatus and the
        // current player untouched.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            showToast("视频播放失败，请检查您的网络");
            return;
        }
        mStatus = STATUS_START;
        // Releases any previous player before replacing it, so only one player exists at a time.
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        // Builds the player from the row's preview URL; it is released in onDestroy or on the next
        // start.
        mEZPlayer = MyApplication.getOpenSDK().createPlayerWithUrl(data.getPreviewPlayUrl());//记得释放
        if (mEZPlayer == null) {
            return;
        }
        // Handler and surface are attached before startRealPlay, so the player has somewhere to
        // send events and draw.
        mEZPlayer.setHandler(mHandler);
        mEZPlayer.setSurfaceHold(mRealPlaySh);
        mEZPlayer.startRealPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
        // Leaves an explicit stop alone; otherwise the state becomes STATUS_INIT, which the start
        // guard does not block, so playback can begin again.
        if (mStatus != STATUS_STOP) {
            mStatus = STATUS_INIT;
            if (mEZPlayer != null) {
                mEZPlayer.stopRealPlay();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: ");
        // Stops and releases the player and drops the handler, so no later message reaches a
        // destroyed activity through this player.
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
            mEZPlayer = null;
        }
        mHandler = null;
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
            mEZPlayer.release();
        }
    }

    /**
     * Ignores every message once the activity is finishing. Returns false in all cases.
     */
    @Override
    public boolean handleMessage(Message msg) {
        LogUtil.infoLog(TAG, "handleMessage:" + msg.what);
        if (isFinishing()) {
            return false;
        }
        LogUtil.infoLog(TAG, "handleMessage:" + msg.what);
        switch (msg.what) {
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS:
            // Stops playback only when the message carries an ErrorInfo.
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL:// 预览失败
                handlePlayFail(msg.obj);
                break;
            case EZConstants.EZRealPlayConstants.MSG_VIDEO_SIZE_CHANGED:// 预览尺寸变化时返回的消息
                LogUtil.d(TAG, "MSG_VIDEO_SIZE_CHANGED");
                try {
                    // The payload is a "width:height" string; for example "1280:720" parses to
                    // 1280 and 720, which are only logged. A malformed string is caught and
                    // printed.
                    String size = (String) msg.obj;
                    String[] sizes = size.split(":");
                    int realWidth = Integer.parseInt(sizes[0]);
                    int realHeight = Integer.parseInt(sizes[1]);
                    LogUtil.v(TAG, "handleMessage -->" + "解析出视频分辨率: " + realWidth + "," + realHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void handlePlayFail(Object obj) {
        Log.e(TAG, "handlePlayFail: ");
        // A message with no object is only logged; nothing is stopped.
        if (obj != null){
            ErrorInfo errorInfo = (ErrorInfo) obj;
            int errorCode = errorInfo.errorCode;
            LogUtil.debugLog(TAG, "handlePlayFail:" + errorInfo.errorCode);
            stopRealPlay();
        }
    }

    /**
     * Sets STATUS_STOP even when there is no player, so startRealPlay's guard will let the next
     * start through.
     */
    private void stopRealPlay() {
        LogUtil.debugLog(TAG, "stopRealPlay");
        mStatus = STATUS_STOP;
        if (mEZPlayer != null) {
            mEZPlayer.stopRealPlay();
        }
    }

    /**
     * Keeps the player and mRealPlaySh pointing at the current surface whenever it is created or
     * resized.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the player from a surface that is being destroyed and forgets the holder until
        // the surface is created again.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_factory_camera_list;
    }
}
