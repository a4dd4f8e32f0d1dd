/*
 * Holds a factory's header data and the list of its parameters from one reply. Each parameter's
 * type picks which kind of screen or cell it gets. For state types, lastValue indexes the
 * comma-separated labels in value. No setters exist, so everything is read-only after parsing.
 */
package com.dalreno.huanmeng.model;

import java.util.List;

/**
 * Body of the factory/factoryParams reply: the factory and its parameters.
 */
public class FactoryParamsBean {

    private String factoryName;
    private String factoryAddress;
    /**
     * Primitive doubles, so a coordinate missing from the reply reads as 0 rather than null.
     */
    private double factoryLatitude;
    private double factoryLongitude;
    private String lastUpdateTime;
    /**
     * No empty default is made, so this is null when the reply omits the list.
     */
    private List<FactoryparamsBean> factoryparams;

    public String getFactoryName() {
        return factoryName;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public double getFactoryLatitude() {
        return factoryLatitude;
    }

    public double getFactoryLongitude() {
        return factoryLongitude;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public List<FactoryparamsBean> getFactoryparams() {
        return factoryparams;
    }

    /**
     * One parameter of the factory.
     */
    public static class FactoryparamsBean {

        private String id;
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
        private String unit;
        /**
         * The server's favourite flag for this parameter; there is no setter here to change it.
         */
        private boolean favorite;

        public String getId() {
            return id;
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

        public String getUnit() {
            return unit;
        }

        public boolean isFavorite() {
            return favorite;
        }
    }
}
