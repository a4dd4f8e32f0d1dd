/*
 * Read-only routing data for a message tap: paramType picks the screen to open.
 */
package com.dalreno.huanmeng.model;

/**
 * Body of the message/prams reply: which screen a message leads to and for which parameter.
 */
public class MessagePramsBean {

    /**
     * 1 line chart, 2 bar chart, 3 abnormal state, 4 input, 5 switch, 6 factory detail.
     */
    private int paramType;
    private String paramId;

    public int getParamType() {
        return paramType;
    }

    public String getParamId() {
        return paramId;
    }
}
