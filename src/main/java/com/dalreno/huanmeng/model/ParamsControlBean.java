/*
 * Read-only; value has no setter and is filled from the reply's value key.
 */
package com.dalreno.huanmeng.model;

/**
 * Body of the params/control and params/remoteControl replies: the value now set.
 */
public class ParamsControlBean {

    private String value;

    public String getValue() {
        return value;
    }
}
