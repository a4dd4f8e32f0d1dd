/*
 * Plain holder for a located position: latitude, longitude, address text and city, as public
 * fields.
 */
package com.dalreno.huanmeng.model;

//定位实体
public class LocationAddress {

    public double latitude;
    public double longitude;
    public String address;
    public String city;

}
