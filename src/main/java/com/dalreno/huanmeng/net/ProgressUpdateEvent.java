/*
 * Immutable snapshot of how many bytes have been read against the total content length. A listener
 * can turn it into a fraction: 512 read of 2048 gives 0.25, or 25%.
 */
package com.dalreno.huanmeng.net;

public class ProgressUpdateEvent {
    private long totalBytesRead;
    private long contentLength;

    public ProgressUpdateEvent(long totalBytesRead, long contentLength, boolean done) {
        this.totalBytesRead = totalBytesRead;
        this.contentLength = contentLength;
    }

    public long getTotalBytesRead() {
        return totalBytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }
    
}
