/*
 * Describes one pipeline polyline: the raw coordinate text from the reply, its parsed LatLng
 * points, and the stroke width and colour to draw it with.
 */
package com.dalreno.huanmeng.model;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

/**
 * One pipeline line from pipeline/list-line.
 */
public class PipelistLineBean {

    /**
     * JSON text of [longitude, latitude] pairs, e.g. [[104.06,30.67],[104.07,30.68]].
     */
    private String coordinate;
    /**
     * Filled by the presenter from coordinate; not part of the reply.
     */
    private transient List<LatLng> latLngList;
    /**
     * A primitive float, so it reads as 0 when the reply omits it.
     */
    private float width;
    /**
     * A colour Color.parseColor accepts, e.g. "#FF13B5B1".
     */
    private String color;

    public String getCoordinate() {
        return coordinate;
    }

    public List<LatLng> getLatLngList() {
        return latLngList;
    }

    /**
     * LatLng takes latitude first, so [104.06,30.67] becomes LatLng(30.67, 104.06).
     */
    public void setLatLngList(List<LatLng> latLngList) {
        this.latLngList = latLngList;
    }

    public float getWidth() {
        return width;
    }

    public String getColor() {
        return color;
    }
}
