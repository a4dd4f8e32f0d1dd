/*
 * Read-only area entry. type decides whether a tap opens a sub-area by id or a page by url.
 */
package com.dalreno.huanmeng.model;

/**
 * One area in the factory/areaList reply.
 */
public class AreaListBean {

    private String id;
    private String name;
    /**
     * 0 is a sub-area, 1 a web link given by url.
     */
    private int type;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
