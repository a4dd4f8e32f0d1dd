/*
 * Immutable carrier for a failed location attempt. Only the code has a getter, so the text is
 * stored but never read through this class.
 */
package com.dalreno.huanmeng.model;

/**
 * Why locating failed: the location client's error code and text.
 */
public class LocationErrorInfo {

    private int errorCode;
    private String errorInfo;

    public LocationErrorInfo(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
