/*
 * Carries one message with its ids, text and read state. readable is the only mutable field, so a
 * message can be marked read in place without a new object.
 */
package com.dalreno.huanmeng.model;

import java.io.Serializable;

/**
 * One alarm or system message. Serializable because the detail screen gets it as the
 * "warningMessageBean" extra.
 */
public class WarningMessageBean implements Serializable {

    private String id;
    private String messageId;
    private String factoryId;
    /**
     * SystemMessageAdapter shows this as the row's title.
     */
    private String sn;
    private String content;
    private String createTime;
    /**
     * 0 has no related screen to jump to.
     */
    private int type;
    /**
     * true means already read: SystemMessageAdapter draws such rows in grey and the rest in dark
     * text.
     */
    private boolean readable;

    public String getId() {
        return id;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public String getSn() {
        return sn;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public boolean isReadable() {
        return readable;
    }

    public void setReadable(boolean readable) {
        this.readable = readable;
    }
}
