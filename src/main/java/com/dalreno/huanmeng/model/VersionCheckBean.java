/*
 * Read-only update info: versionCode to compare, download as the source, and size.
 */
package com.dalreno.huanmeng.model;

/**
 * Body of the version/versionCheck reply.
 */
public class VersionCheckBean {

    /**
     * Numeric text; callers compare Integer.valueOf of it with the installed version code.
     */
    private String versionCode;
    private String download;
    private long size;

    /**
     * Integer.valueOf on this text throws NumberFormatException if it is null or not a whole
     * number.
     */
    public String getVersionCode() {
        return versionCode;
    }

    public String getDownload() {
        return download;
    }

    public long getSize() {
        return size;
    }
}
