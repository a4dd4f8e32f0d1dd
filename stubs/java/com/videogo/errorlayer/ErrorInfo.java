// Stand-in for the EZVIZ SDK's errorlayer.ErrorInfo: the payload of a failure message an EZPlayer
// sends to its Handler (msg.obj).
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
