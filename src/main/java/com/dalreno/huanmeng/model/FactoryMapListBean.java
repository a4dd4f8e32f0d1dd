/*
 * Describes one map point: its name, address, coordinates, colour flag and the parameters its info
 * window lists. Everything comes from the reply except type, which is set afterwards so that one
 * bean class can serve both factories and pipeline nodes.
 */
package com.dalreno.huanmeng.model;

import java.util.List;

/**
 * A factory (factory/factoryList) or a pipeline node (pipeline/list-node) on the map. It is the
 * object a map marker carries.
 */
public class FactoryMapListBean {

    private String factoryId;
    private String factoryName;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * 1 draws the marker blue, anything else grey.
     */
    private int factoryType;
    /**
     * No default list is created, so this stays null when the reply omits it.
     */
    private List<ParamsBean> params;
    /**
     * Set by the map screen: 1 is a factory, 2 a pipeline node.
     */
    private int type;

    public String getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getFactoryType() {
        return factoryType;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    /**
     * This is the only setter, because type is not part of the reply.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * One parameter shown in a marker's window.
     */
    public static class ParamsBean {

        /**
         * 7 shows the name only.
         */
        private int type;
        private String name;
        /**
         * For any type other than 7, value and unit are shown after the name in the window.
         */
        private String value;
        private String unit;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
