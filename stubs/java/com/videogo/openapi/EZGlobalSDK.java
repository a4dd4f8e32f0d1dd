// Stand-in for the EZVIZ SDK's openapi.EZGlobalSDK: the entry point for EZVIZ's global (non-China)
// service, used in place of EZOpenSDK when EzvizAPI says so.
package com.videogo.openapi;

public class EZGlobalSDK extends EZOpenSDK {
    private static EZGlobalSDK sInstance;

    protected EZGlobalSDK() {
    }

    public static EZGlobalSDK getInstance() {
        if (sInstance == null) {
            sInstance = new EZGlobalSDK();
        }
        return sInstance;
    }
}
