// Stand-in for the EZVIZ SDK's openapi.EZOpenSDK: the SDK entry point. It keeps the app key given to
// initLib and the access token, and creates EZPlayers (see EZPlayer: they ask the platform with that token).
package com.videogo.openapi;

import android.app.Application;
import android.util.Log;

public class EZOpenSDK {
    private static final String TAG = "EZOpenSDK";
    static boolean sShowLog;
    static boolean sEnableP2P;
    private static EZOpenSDK sInstance;

    protected Application application;
    protected String appKey;
    protected String accessToken;

    protected EZOpenSDK() {
    }

    public static void showSDKLog(boolean show) {
        sShowLog = show;
    }

    public static void enableP2P(boolean enable) {
        sEnableP2P = enable;
    }

    public static boolean initLib(Application application, String appKey) {
        EZOpenSDK sdk = getInstance();
        sdk.application = application;
        sdk.appKey = appKey;
        // Always true here, since nothing is loaded or checked; the SDK's initLib returns false
        // when it cannot set up its library.
        return true;
    }

    public static EZOpenSDK getInstance() {
        if (sInstance == null) {
            sInstance = new EZOpenSDK();
        }
        return sInstance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Forgets the access token. */
    public void logout() {
        accessToken = null;
    }

    public EZPlayer createPlayerWithUrl(String url) {
        return new EZPlayer(this, url);
    }

    /** The EZVIZ login page is not part of this build; the call is only logged. */
    public void openLoginPage() {
        Log.w(TAG, "openLoginPage: no EZVIZ login page in this build");
    }
}
