/*
 * Holds the QR code reply's two strings; there are only getters, so the values arrive when Gson
 * reads the reply body.
 */
package com.dalreno.huanmeng.model;

/**
 * Body of the wechat/qrcode reply: the QR code image URL and the text shown under it.
 */
public class WechatQrcodeBean {

    private String qrcode;
    private String description;

    public String getQrcode() {
        return qrcode;
    }

    public String getDescription() {
        return description;
    }
}
