/*
 * Parsed directly from the reply text; any keys besides data are ignored.
 */
package com.dalreno.huanmeng.model;

/**
 * Whole reply of common/common/token ({data}); it is not wrapped in the usual envelope. data is
 * the upload token.
 */
public class TestData {

    private String data;

    public String getData() {
        return data;
    }
}
