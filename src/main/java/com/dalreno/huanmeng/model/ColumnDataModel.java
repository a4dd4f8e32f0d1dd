/*
 * Holds one parameter's latest reading and its settings. Only favorite, lastValue and value have
 * setters, so only those three can change after parsing, while the rest stays as received.
 */
package com.dalreno.huanmeng.model;

/**
 * Body of the params/getColumnData reply: the current state of one parameter.
 */
public class ColumnDataModel {

    private String name;
    private boolean favorite;
    private String lastUpdateTime;
    /**
     * A number, or for state parameters an index into the labels in value.
     */
    private String lastValue;
    private String unit;
    /**
     * Comma-separated state labels.
     */
    private String value;
    /**
     * True when remote control of this parameter is allowed.
     */
    private boolean control;

    public String getName() {
        return name;
    }

    /**
     * Reflects the server's favourite flag until setFavorite replaces it locally.
     */
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getLastValue() {
        return lastValue;
    }

    /**
     * Lets a newer reading replace the stored one in place, without building a new model.
     */
    public void setLastValue(String lastValue) {
        this.lastValue = lastValue;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isControl() {
        return control;
    }
}
