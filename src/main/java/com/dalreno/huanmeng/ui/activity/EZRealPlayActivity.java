/*
 * Plays one camera's live stream full-screen in landscape through an EZPlayer and lets the user
 * switch to playback of a chosen time range. initView reads the camera from the intent, binds the
 * SurfaceView holder and a Handler, and starts live play. The player then posts its results to
 * handleMessage, which switches the loading, success and failure overlays. mStatus tracks play or
 * stop state and playerStatus tracks live or playback, and together they decide which stop calls
 * the lifecycle and click paths make.
 */
package com.dalreno.huanmeng.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.application.MyApplication;
import com.dalreno.huanmeng.base.BaseActivity;
import com.dalreno.huanmeng.dialog.VideoSelectTimeDialog;
import com.dalreno.huanmeng.model.CameraListBean;
import com.dalreno.huanmeng.presenter.EZRealPlayPresenter;
import com.dalreno.huanmeng.ui.iView.IEZRealPlayView;
import com.dalreno.huanmeng.utils.LoadImageUtils;
import com.dalreno.huanmeng.utils.TimeUtil;
import com.dalreno.huanmeng.widget.LoadingTextView;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;

import java.util.Calendar;

/**
 * The activity is its own Handler.Callback, so messages the player posts to mHandler are handled
 * here on the thread that built the handler in initView.
 */
public class EZRealPlayActivity extends BaseActivity<EZRealPlayPresenter> implements IEZRealPlayView, SurfaceHolder.Callback, Handler.Callback {
    ImageView backImageView;
    TextView titleTv;
    TextView realplayPrivacyTv;
    LinearLayout mRealPlayPlayPrivacyLy;
    TextView fluencyTv;
    SurfaceView mRealPlaySv;
    RelativeLayout mRealPlayLoadingRl;
    ImageView mPageAnimIv;
    TextView mRealPlayTipTv;
    LoadingTextView mRealPlayPlayLoading;
    ImageView mRealPlayPlayIv;
    RelativeLayout titleLayout;
    TextView rightTv;
    LinearLayout filterLayout;
    TextView startTimeTv;
    TextView endTimeTv;
    TextView cancelTextView;
    TextView sureTextView;
    /**
     * Stored end time from the dialog; showStartTime compares a picked time against it before
     * accepting a new start.
     */
    private String endTime;
    /**
     * Start and end of the playback range handed to startPlayback; null until the dialog or a
     * picker fills them.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private CheckTextButton mFullScreenTitleBarBackBtn;

    /**
     * Camera cover image, loaded in initView and shown again behind the failure tip.
     */
    ImageView coverIv;

    /**
     * Tracks the current surface through the SurfaceHolder callbacks and is null once the surface
     * is destroyed.
     */
    private SurfaceHolder mRealPlaySh = null;
    private EZPlayer mEZPlayer = null;
    private int mStatus = 0;      // 0 未播放 1正在播放 2播放暂停
    // 4播放未知(非预览回放或预览回放暂停)
    private Handler mHandler = null;
    /**
     * On this message the handler hides the title bar and shows the failure tip.
     */
    public static final int MSG_PLAY_UI_UPDATE = 200;
    public static final int MSG_SET_VEDIOMODE_SUCCESS = 105;
    public static final int MSG_SET_VEDIOMODE_FAIL = 106;
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
    /**
     * Every stop path reads this to choose between stopRealPlay and stopPlayback plus
     * stopLocalRecord.
     */
    private int playerStatus = 0;//0->直播 1->回放

    private String startTime;
    /**
     * Both presets start at the current time from TimeUtil and are updated after each dialog pick,
     * so the dialog reopens on the last chosen range.
     */
    private String selectStartTime = TimeUtil.getNowTime6();
    private String selectEndTime = TimeUtil.getNowTime6();
    private VideoSelectTimeDialog videoSelectTimeDialog;
    private CameraListBean cameraListBean;
    private EZRealPlayPresenter presenter;

    @Override
    public void initView() {

        // The intent must carry the "CameraListBean" extra, because its name, cover and preview
        // URL are read without a null check.
        cameraListBean = (CameraListBean) getIntent().getSerializableExtra("CameraListBean");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleTv.setText(cameraListBean.getName());
        // The holder is taken before the player exists so startRealPlay can bind it, and the added
        // callback keeps it current.
        mRealPlaySh = mRealPlaySv.getHolder();
        mRealPlaySh.addCallback(this);
        // The Handler must exist before startRealPlay, which passes it to the player through
        // setHandler.
        mHandler = new Handler(this);

        LoadImageUtils.loadCenterCropImage(this, cameraListBean.getCover(), coverIv, R.mipmap.login_logo);
        startRealPlay();
        startUpdateTimer();
        // The dialog is built here with the preset times, and the right_tv click builds it again
        // if it is null.
        videoSelectTimeDialog = new VideoSelectTimeDialog(this, getWindowManager(), selectStartTime, selectEndTime);
    }

    /**显示设备加载动画*/
    private void setStartloading() {
        // The overlay shows only the spinner, hiding the tip, the play icon and the privacy
        // layout.
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.VISIBLE);
        mRealPlayPlayIv.setVisibility(View.GONE);
        mRealPlayPlayPrivacyLy.setVisibility(View.GONE);
    }

    /***设置播放暂停状态*/
    public void setStopLoading() {
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.VISIBLE);
        mRealPlayPlayPrivacyLy.setVisibility(View.GONE);
    }

    /***设置播放错误状态*/
    public void setLoadingFail(String tips) {
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setText(tips);

        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.GONE);
        mRealPlayPlayPrivacyLy.setVisibility(View.GONE);

        // The cover is made visible so the failure tip sits over the camera image rather than a
        // blank surface.
        coverIv.setVisibility(View.VISIBLE);
    }

    /***设置播放隐私保护*/
    private void setPrivacy() {
        mRealPlayLoadingRl.setVisibility(View.VISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.GONE);
        mRealPlayPlayPrivacyLy.setVisibility(View.VISIBLE);
    }

    /***设置播成功状态*/
    private void setLoadingSuccess() {
        // INVISIBLE instead of GONE keeps the overlay's layout space, so it can be shown again
        // without a re-layout.
        mRealPlayLoadingRl.setVisibility(View.INVISIBLE);
        mRealPlayTipTv.setVisibility(View.GONE);
        mRealPlayPlayLoading.setVisibility(View.GONE);
        mRealPlayPlayIv.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dropping a pending auto-start stops a queued restart from running after the activity
        // leaves the foreground.
        mHandler.removeMessages(MSG_AUTO_START_PLAY);
        // A stream the user paused (mStatus 2) is already stopped, so only the paused overlay is
        // restored. Otherwise the stream is stopped and mStatus becomes 4, which lets a later
        // startRealPlay pass its guard.
        if (mStatus != 2) {
            stopUpdateTimer();
            mStatus = 4;

            // 关闭视频音频
            if (mEZPlayer != null) {
                if (playerStatus == 0) {
                    mEZPlayer.stopRealPlay();
                }else {
                    mEZPlayer.stopPlayback();
                    mEZPlayer.stopLocalRecord();
                }
            }

        } else {
            setStopLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped in the mode it is in, then released and cleared.
        if (mEZPlayer != null) {
            if (playerStatus == 0) {
                mEZPlayer.stopRealPlay();
            }else {
                mEZPlayer.stopPlayback();
                mEZPlayer.stopLocalRecord();
            }
            mEZPlayer.release();
            mEZPlayer = null;
        }
        // Queued messages are removed before mHandler is set to null so none of them reach
        // handleMessage afterwards.
        mHandler.removeMessages(MSG_AUTO_START_PLAY);
        mHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
        mHandler.removeMessages(MSG_CLOSE_PTZ_PROMPT);
        mHandler.removeMessages(MSG_HIDE_PAGE_ANIM);
        mHandler = null;
        stopUpdateTimer();

        if (mEZPlayer != null) {
            if (playerStatus == 0) {
                mEZPlayer.stopRealPlay();
            }else {
                mEZPlayer.stopPlayback();
                mEZPlayer.stopLocalRecord();
            }
            mEZPlayer.release();
        }
    }

    /**
     * Pending handler messages are cleared before finish, and player shutdown is left to
     * onDestroy.
     */
    private void exit() {
        mHandler.removeMessages(MSG_AUTO_START_PLAY);
        mHandler.removeMessages(MSG_HIDE_PTZ_DIRECTION);
        mHandler.removeMessages(MSG_CLOSE_PTZ_PROMPT);
        mHandler.removeMessages(MSG_HIDE_PAGE_ANIM);
        finish();
    }

    /***开始播放*/
    private void startRealPlay() {
        LogUtil.debugLog(TAG, "startRealPlay");

        // A player that is already active is not recreated by repeated calls.
        if (mStatus == 1 || mStatus == 3) {
            return;
        }
        // Without a network, only the failure tip is shown and mStatus is left unchanged, so a
        // later tap can retry.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            setLoadingFail("视频播放失败，请检查您的网络");
            return;
        }
        // The status is set before the player is created, so a second call during setup returns at
        // the guard.
        mStatus = 1;
        setStartloading();

        // Any earlier player is released before a new one is made for the preview URL, so at most
        // one instance holds the surface.
        if (mEZPlayer != null) {
            mEZPlayer.release();
        }
        mEZPlayer = MyApplication.getOpenSDK().createPlayerWithUrl(cameraListBean.getPreviewPlayUrl());

        if (mEZPlayer == null) {
            return;
        }
        // The handler and surface are set before startRealPlay so that results and frames have
        // somewhere to go. If the surface is not yet created, mRealPlaySh may be null here and
        // surfaceCreated binds it later.
        mEZPlayer.setHandler(mHandler);
        mEZPlayer.setSurfaceHold(mRealPlaySh);
        mEZPlayer.startRealPlay();
        playerStatus = 0;
        // fluencyTv is the control that switches back to live, so it is hidden while live play
        // runs.
        fluencyTv.setVisibility(View.GONE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The player is rebound on each surface creation or change, since the holder can be
        // replaced.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
        mRealPlaySh = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width,
                               int height) {
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(surfaceHolder);
        }
        mRealPlaySh = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if (mEZPlayer != null) {
            // The surface is detached from the player so it stops drawing into a surface that is
            // going away.
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Messages are ignored once the activity is finishing, and every path returns false.
        if (this.isFinishing()) {
            return false;
        }
        LogUtil.errorLog(TAG, "handleMessage:" + msg.what);
        switch (msg.what) {

            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS:
                setLoadingSuccess();
                break;
            case MSG_PLAY_UI_UPDATE:
                if (titleLayout.getVisibility() == View.VISIBLE) {
                    titleLayout.setVisibility(View.GONE);
                }
                setLoadingFail("视频播放失败");
                break;
            case EZConstants.EZRealPlayConstants.MSG_VIDEO_SIZE_CHANGED:
                LogUtil.d(TAG, "MSG_VIDEO_SIZE_CHANGED");
                try {
                    // msg.obj is split on ":" into width and height, so "1920:1080" parses to 1920
                    // and 1080. A bad format is caught and logged, and the overlay is hidden
                    // either way.
                    String size = (String) msg.obj;
                    String[] sizes = size.split(":");
                    int videoWidth = Integer.parseInt(sizes[0]);
                    int videoHeight = Integer.parseInt(sizes[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setLoadingSuccess();
                break;
            // Player play failures and video-mode failures share one failure path.
            case EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL:
            case MSG_SET_VEDIOMODE_FAIL:
                handlePlayFail(msg.obj);
                break;
            case MSG_AUTO_START_PLAY:
                startRealPlay();
                break;
        }
        return false;
    }

    private void handlePlayFail(Object obj) {
        // The code stays 0 when no ErrorInfo is attached, and 0 falls to the default tip.
        int errorCode = 0;
        if (obj != null) {
            ErrorInfo errorInfo = (ErrorInfo) obj;
            errorCode = errorInfo.errorCode;
            LogUtil.debugLog(TAG, "handlePlayFail:" + errorInfo.errorCode);
        }
        // stopRealPlay sets mStatus to 2 before the UI update, so a tap on the play icon restarts
        // playback.
        stopRealPlay();
        updateRealPlayFailUI(errorCode);
    }

    private void updateRealPlayFailUI(int errorCode) {
        LogUtil.e(TAG, "updateRealPlayFailUI: errorCode:" + errorCode);
        String tip = "";
        switch (errorCode) {
            case 400901:
                // 设备不在线
                tip = "设备不在线";
                break;
            case 400902:
                // 需要重新登录
                MyApplication.getOpenSDK().openLoginPage();
                // This code opens the login page and returns without touching the overlay.
                return;
            case 120001:
                // 通道不存在
                tip = "通道不存在";
                break;
            case 120005:
                tip = "安全认证失败";
                break;
            case 101011:
                tip = "验证码错误";
                break;
            case 380045:
                tip = "设备连接数过大，停止其他连接后再试试吧";
                break;
            case 400034:
                tip = "播放失败，连接设备异常";
                break;
            case 400031:
                // 网络异常
                tip = "网络异常";
                break;
            case 400035:
            case 400036:
                tip = "播放验证码错误";
                break;
            case 400903:
                tip = "请在萤石客户端关闭终端绑定 Please close the terminal binding on the fluorite client";
                break;
            default:
                // Any unlisted code gets a tip from Utils.getErrorTip, built from the
                // realplay_play_fail string and the code.
                tip = Utils.getErrorTip(EZRealPlayActivity.this, R.string.realplay_play_fail, errorCode);
                break;
        }
        // An empty tip falls back to the paused overlay with the play icon instead of the failure
        // text.
        if (!TextUtils.isEmpty(tip)) {
            setLoadingFail(tip);
        } else {
            stopUpdateTimer();
            setStopLoading();
        }
    }

    private void stopRealPlay() {
        LogUtil.debugLog(TAG, "stopRealPlay");
        // Status 2 marks the stream as stopped by this path, which the play icon and onStop both
        // check.
        mStatus = 2;
        stopUpdateTimer();
        if (mEZPlayer != null) {
            if (playerStatus == 0) {
                mEZPlayer.stopRealPlay();
            }else {
                mEZPlayer.stopPlayback();
                mEZPlayer.stopLocalRecord();
            }
        }
    }

    public void onViewClicked(View view) {
        // The switch dispatches on view id. Each case either toggles overlays or moves the player
        // between live and playback, keeping playerStatus in step.
        switch (view.getId()) {
            case R.id.cancel_TextView:
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.sure_TextView:
                // Live play is stopped before playback starts over the range held in startCalendar
                // and endCalendar.
                if (mEZPlayer != null) {
                    mEZPlayer.stopRealPlay();
                    mEZPlayer.startPlayback(startCalendar, endCalendar);
                }
                playerStatus = 1;
                fluencyTv.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                break;
            case R.id.fluency_tv:
                // This returns from playback to live: playback and local recording stop, then live
                // play starts again.
                if (mEZPlayer != null) {
                    mEZPlayer.stopPlayback();
                    mEZPlayer.stopLocalRecord();
                    mEZPlayer.startRealPlay();
                }
                playerStatus = 0;
                fluencyTv.setVisibility(View.GONE);
                break;
            case R.id.end_time_tv:
                // The presenter opens a picker, and its result comes back through showEndTime or
                // showStartTime.
                presenter.initEndTimePicker(TimeUtil.getCurrentDaysEnd());
                break;
            case R.id.start_time_tv:
                presenter.initStartTimePicker(TimeUtil.getCurrentDaysStart());
                break;
            case R.id.right_tv:
                if (videoSelectTimeDialog == null) {
                    videoSelectTimeDialog = new VideoSelectTimeDialog(this, getWindowManager(), selectStartTime, selectEndTime);
                }
                videoSelectTimeDialog.show();
                // On each tap a listener is set after show. It stores the picked times and
                // calendars, switches the player to playback and keeps the picks as the next
                // presets.
                videoSelectTimeDialog.onClickListener(new VideoSelectTimeDialog.MyDialogClickListener() {
                    @Override
                    public void onDialogClick(String selectStartTime, String startTime, Calendar startCalendar, String selectStopTime, String stopTime, Calendar endCalendar) {
                        EZRealPlayActivity.this.startTime = startTime;
                        EZRealPlayActivity.this.startCalendar = startCalendar;
                        EZRealPlayActivity.this.endTime = stopTime;
                        EZRealPlayActivity.this.endCalendar = endCalendar;

                        if (mEZPlayer != null) {
                            mEZPlayer.stopRealPlay();
                            mEZPlayer.startPlayback(EZRealPlayActivity.this.startCalendar, EZRealPlayActivity.this.endCalendar);
                        }
                        playerStatus = 1;
                        EZRealPlayActivity.this.selectStartTime = startTime;
                        EZRealPlayActivity.this.selectEndTime = stopTime;
                        fluencyTv.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.realplay_play_iv:

                // The icon toggles between states: any status but 2 stops and shows the paused
                // overlay, and 2 starts live play again.
                if (mStatus != 2) {
                    stopRealPlay();
                    setStopLoading();
                } else {
                    startRealPlay();
                }

                break;
            case R.id.realplay_loading_rl:
                // Tapping the overlay or the surface brings back the title bar and hides the time
                // filter.
                titleLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                startUpdateTimer();
                break;
            case R.id.back_ImageView:
                exit();
                break;
            case R.id.realplay_sv:
                titleLayout.setVisibility(View.VISIBLE);
                filterLayout.setVisibility(View.GONE);
                startUpdateTimer();
                break;
        }

    }

    /**
     * When this message is delivered, handleMessage calls startRealPlay.
     */
    public static final int MSG_AUTO_START_PLAY = 202;

    public static final int MSG_CLOSE_PTZ_PROMPT = 203;

    public static final int MSG_HIDE_PTZ_DIRECTION = 204;

    public static final int MSG_HIDE_PAGE_ANIM = 205;

    public static final int MSG_PLAY_UI_REFRESH = 206;

    public static final int MSG_PREVIEW_START_PLAY = 207;

    private void startUpdateTimer() {
    }

    private void stopUpdateTimer() {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ez_realplay;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives this activity as both context and view, and then its init is
        // called.
        presenter = new EZRealPlayPresenter(this, this);
        presenter.init();
    }

    @Override
    public void showStartTime(String startTime, String endTime, Calendar mCalendar) {

        // A picked start is accepted only when TimeUtil.getTimeDifference, given the picker's end
        // time and the stored endTime, is positive. Otherwise a toast reports that the start is
        // later than the end.
        if (TimeUtil.getTimeDifference(endTime, this.endTime) > 0) {
            startTimeTv.setText("开始时间：" + startTime);
            this.startCalendar = mCalendar;
        }else {
            showToast("开始时间不能大于结束时间");
        }
    }

    @Override
    public void showEndTime(String endTime,String startTime, Calendar mCalendar) {

        // A picked end is accepted only when getTimeDifference, given the stored startTime and the
        // picker's start, is positive. Otherwise the same toast is shown and endCalendar is kept.
        if (TimeUtil.getTimeDifference(this.startTime, startTime) > 0) {
            endTimeTv.setText("结束时间：" + endTime);
            this.endCalendar = mCalendar;
        }else {
            showToast("开始时间不能大于结束时间");
        }
    }

}
