// Stand-in for the EZVIZ SDK's openapi.EZPlayer: plays one camera's stream (live view or playback)
// onto a SurfaceHolder and reports what happens to the Handler given with setHandler. This build
// has no EZVIZ stream client, so no device can be reached: every start is reported to the handler
// as a play failure with an ErrorInfo (code 400034, connecting to the device failed).
package com.videogo.openapi;

import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

import java.util.Calendar;

public class EZPlayer {
    private static final String TAG = "EZPlayer";
    /** Connecting to the device failed. */
    private static final int ERROR_CONNECT_DEVICE = 400034;

    private final String url;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private boolean released;

    EZPlayer(String url) {
        this.url = url;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void startRealPlay() {
        fail(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL, "live view " + url);
    }

    public void stopRealPlay() {
    }

    public void startPlayback(Calendar startTime, Calendar endTime) {
        String range = (startTime != null ? startTime.getTime() : null) + " - " + (endTime != null ? endTime.getTime() : null);
        fail(EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, "playback " + range + " of " + url);
    }

    public void stopPlayback() {
    }

    public void stopLocalRecord() {
    }

    /** The player reports nothing more after this. */
    public void release() {
        released = true;
        handler = null;
        surfaceHolder = null;
    }

    private void fail(int what, String action) {
        if (released) {
            return;
        }
        ErrorInfo errorInfo = new ErrorInfo(ERROR_CONNECT_DEVICE, "no EZVIZ stream client in this build, cannot reach the device");
        if (EZOpenSDK.sShowLog) {
            Log.w(TAG, action + ": " + errorInfo.description);
        }
        if (handler != null) {
            handler.obtainMessage(what, errorInfo).sendToTarget();
        }
    }
}
