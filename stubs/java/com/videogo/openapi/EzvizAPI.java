// Stand-in for the EZVIZ SDK's openapi.EzvizAPI: tells whether the global SDK is the one in use.
package com.videogo.openapi;

public class EzvizAPI {
    private static EzvizAPI sInstance;

    public static EzvizAPI getInstance() {
        if (sInstance == null) {
            sInstance = new EzvizAPI();
        }
        return sInstance;
    }

    /**
     * Always false here: only EZOpenSDK.initLib (the domestic service) exists in this build.
     */
    public boolean isUsingGlobalSDK() {
        return false;
    }
}
