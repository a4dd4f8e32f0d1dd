/*
 * Holds the signed-in user's identity and profile flags. There are no setters, so any change needs
 * a new object, built from a fresh reply or from the stored text.
 */
package com.dalreno.huanmeng.model;

import java.io.Serializable;

/**
 * Body of the user/profile reply. UserManager keeps it in preferences as Gson text.
 */
public class UserData implements Serializable {

    private String id;
    /**
     * 0 is a normal user; any other value is a visitor with limited access.
     */
    private int type;
    /**
     * True once the gesture password has been created.
     */
    private boolean isinit;
    /**
     * True when the user has turned the gesture lock off.
     */
    private boolean closepwd;
    private String phonenumber;
    private String picpath;
    private String gzOpenId;
    private String gzNickname;
    /**
     * Both flags are primitives and read as false when missing from the JSON.
     */
    private boolean alertKey;
    private boolean notifyKey;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public boolean isIsinit() {
        return isinit;
    }

    public boolean isClosepwd() {
        return closepwd;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getPicpath() {
        return picpath;
    }

    public String getGzOpenId() {
        return gzOpenId;
    }

    public String getGzNickname() {
        return gzNickname;
    }

    public boolean isAlertKey() {
        return alertKey;
    }

    public boolean isNotifyKey() {
        return notifyKey;
    }
}
