/*
 * Carries a backend error code beside the user-facing message; the code is fixed at construction,
 * and handlers branch on getErrorCode.
 */
package com.dalreno.huanmeng.net;

/**
 * An error reply from the backend: the code decides the handling in ApiErrorHelper (1001 = not
 * logged in) and the message is shown to the user.
 */
public class ApiException extends RuntimeException {
    private int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
