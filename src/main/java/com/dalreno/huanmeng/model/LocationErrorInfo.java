package com.dalreno.huanmeng.model;

//定位失败信息
public class LocationErrorInfo {

    /**
     * 13 means location is off or not permitted (MainPresenter then asks the user to turn it on).
     */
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
