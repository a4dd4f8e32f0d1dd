/*
 * A favourite parameter with its factory name, latest reading and display kind. lastValue and
 * lastUpdateTime have setters, so a newer reading can replace them in place. position has a setter
 * because it is assigned on the device rather than received.
 */
package com.dalreno.huanmeng.model;

import java.io.Serializable;

/**
 * One favourite parameter on the home list (factory/favoriteParamsList). Kept inside the
 * Serializable HomeListBean, so it is Serializable too.
 */
public class HomeFavoriteParamsBean implements Serializable {

    private String id;
    private String factoryName;
    private String name;
    private String pic;
    /**
     * 1 line chart, 2 bar chart, 3 abnormal state, 4 input, 5 switch.
     */
    private int type;
    /**
     * Comma-separated state labels.
     */
    private String value;
    /**
     * A number, or for state types an index into the labels.
     */
    private String lastValue;
    private String lastUpdateTime;
    private String unit;
    /**
     * Order on the home list, kept on this device only.
     */
    private int position;

    public String getId() {
        return id;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getLastValue() {
        return lastValue;
    }

    /**
     * Usually changed together with lastUpdateTime, so that the row's time matches its value.
     */
    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getUnit() {
        return unit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
