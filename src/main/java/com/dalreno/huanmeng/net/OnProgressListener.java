/*
 * Callback that receives each ProgressUpdateEvent a producer sends to it.
 */
package com.dalreno.huanmeng.net;

/**
 * progress listener
 */
public interface OnProgressListener {
    void update(ProgressUpdateEvent event);
}
