/*
 * Read-only camera entry: name and cover feed the list cell and previewPlayUrl feeds playback. Its
 * fields are set only by deserialization, since there are no setters.
 */
package com.dalreno.huanmeng.model;

import java.io.Serializable;

/**
 * One camera of a factory (camera/list). Serializable because the live screen gets it as the
 * "CameraListBean" extra.
 */
public class CameraListBean implements Serializable {

    private String name;
    /**
     * Cover image URL.
     */
    private String cover;
    /**
     * The URL the player is created with.
     */
    private String previewPlayUrl;

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getPreviewPlayUrl() {
        return previewPlayUrl;
    }
}
