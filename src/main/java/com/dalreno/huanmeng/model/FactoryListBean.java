/*
 * Carries one factory's identity, location and status. Gson builds it from list replies; a map
 * marker builds it by hand, and then only id, name, coordinates and address are set, while the
 * rest stay null, false or 0.
 */
package com.dalreno.huanmeng.model;

import java.io.Serializable;

/**
 * One factory in the area and search lists. Serializable because it travels to the detail screen
 * as the "factoryListBean" extra.
 */
public class FactoryListBean implements Serializable {

    private String id;
    private String name;
    private String address;
    private String lastUpdateTime;
    private String picpath;
    private boolean online;
    private String tel;
    private double latitude;
    private double longitude;

    /**
     * Used by Gson for the list replies.
     */
    public FactoryListBean() {
    }

    /**
     * Built from a map marker; longitude comes before latitude.
     */
    public FactoryListBean(String factoryId, String factoryName, double longitude, double latitude, String address) {
        // factoryId and factoryName land in the same id and name fields that list replies fill, so
        // screens read both kinds of bean alike.
        this.id = factoryId;
        this.name = factoryName;
        // Assigned by name, not by position, so the parameter order does not swap the stored
        // coordinates.
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getPicpath() {
        return picpath;
    }

    public boolean isOnline() {
        return online;
    }

    public String getTel() {
        return tel;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
