/*
 * Read-only history point whose value and updateDate fill one table row or chart point.
 */
package com.dalreno.huanmeng.model;

/**
 * One row of a parameter's history (params/listHistory*).
 */
public class ParamHistoryBean {

    /**
     * Numeric text for the chart screens.
     */
    private String value;
    private String updateDate;
    /**
     * 1 when the value counts for the high/low figures.
     */
    private int valid;

    public String getValue() {
        return value;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public int getValid() {
        return valid;
    }
}
