// Stand-in for the EZVIZ SDK's openapi.EZPlayer: plays one camera's stream (live view or playback)
// onto a SurfaceHolder and reports what happens to the Handler given with setHandler. No video is
// decoded: a start asks the platform named in the ezopen URL (ezopen://host/serial/channel.live,
// answered by the stand-in server at http://host/ezviz/device) with the SDK's access token whether
// the device is online, then reports success (no payload) or failure (an ErrorInfo): 400902 for an
// access token the platform did not issue, 400901 for an offline device, 400034 for a device it
// does not know, 400031 when the platform cannot be reached. A stop drops a pending answer.
package com.videogo.openapi;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class EZPlayer {
    private static final String TAG = "EZPlayer";
    /** The platform refuses the access token. */
    private static final int ERROR_ACCESS_TOKEN = 400902;
    /** The device is offline. */
    private static final int ERROR_DEVICE_OFFLINE = 400901;
    /** Connecting to the device failed. */
    private static final int ERROR_CONNECT_DEVICE = 400034;
    /** The platform cannot be reached. */
    private static final int ERROR_NETWORK = 400031;

    private final EZOpenSDK sdk;
    private final String url;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private boolean released;
    /** Counts starts and stops; an answer is reported only if nothing started or stopped since. */
    private int session;

    EZPlayer(EZOpenSDK sdk, String url) {
        this.sdk = sdk;
        this.url = url;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        // The holder is only kept until release and nothing is ever drawn on it, while the SDK
        // renders the stream onto this surface.
        this.surfaceHolder = surfaceHolder;
    }

    public void startRealPlay() {
        start(EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, EZConstants.EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL);
    }

    public synchronized void stopRealPlay() {
        session++;
    }

    public void startPlayback(Calendar startTime, Calendar endTime) {
        // startTime and endTime are ignored: this start only asks whether the device is online,
        // where the SDK plays the recording between those times.
        start(EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, EZConstants.EZPlaybackConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL);
    }

    public synchronized void stopPlayback() {
        session++;
    }

    /** Nothing is recorded locally, so there is nothing to stop. */
    public void stopLocalRecord() {
    }

    /** The player reports nothing more after this. */
    public synchronized void release() {
        released = true;
        session++;
        handler = null;
        surfaceHolder = null;
    }

    private synchronized void start(final int successWhat, final int failWhat) {
        final int started = ++session;
        final String accessToken = sdk.accessToken;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ErrorInfo error = askDevice(accessToken);
                report(started, error == null ? successWhat : failWhat, error);
            }
        }, TAG).start();
    }

    /** null when the device can play, otherwise why not. */
    private ErrorInfo askDevice(String accessToken) {
        Uri uri = Uri.parse(url);
        String serial = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        try {
            Uri.Builder ask = Uri.parse("http://" + uri.getEncodedAuthority() + "/ezviz/device").buildUpon()
                    .appendQueryParameter("deviceSerial", serial);
            if (accessToken != null) {
                ask.appendQueryParameter("accessToken", accessToken);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(ask.build().toString()).openConnection();
            JSONObject reply;
            try {
                reply = new JSONObject(read(connection.getInputStream()));
            } finally {
                connection.disconnect();
            }
            if (reply.optBoolean("status")) {
                return reply.getJSONObject("body").optBoolean("online") ? null
                        : new ErrorInfo(ERROR_DEVICE_OFFLINE, "device " + serial + " is offline");
            }
            return new ErrorInfo(reply.optInt("code") == 10002 ? ERROR_ACCESS_TOKEN : ERROR_CONNECT_DEVICE, reply.optString("msg"));
        } catch (Exception e) {
            return new ErrorInfo(ERROR_NETWORK, String.valueOf(e));
        }
    }

    private synchronized void report(int started, int what, ErrorInfo error) {
        if (released || started != session || handler == null) {
            return;
        }
        if (EZOpenSDK.sShowLog) {
            Log.i(TAG, url + ": " + (error == null ? "playing" : error.errorCode + " " + error.description));
        }
        handler.obtainMessage(what, error).sendToTarget();
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
