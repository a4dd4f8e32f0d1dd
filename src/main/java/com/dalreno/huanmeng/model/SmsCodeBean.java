/*
 * Read-only; smsCode comes only from the reply, since there is no setter.
 */
package com.dalreno.huanmeng.model;

/**
 * Body of the sms/smsCode and sms/smsCodeForPassword replies.
 */
public class SmsCodeBean {

    private String smsCode;

    public String getSmsCode() {
        return smsCode;
    }
}
