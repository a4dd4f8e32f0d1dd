/*
 * Immutable pair of a display name and the area id it leads back to; both are fixed at
 * construction.
 */
package com.dalreno.huanmeng.model;

/**
 * One step of the area breadcrumb; built on the client only.
 */
public class CatalogueBean {

    private String name;
    private String areaId;

    public CatalogueBean(String name, String areaId) {
        this.name = name;
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public String getAreaId() {
        return areaId;
    }
}
