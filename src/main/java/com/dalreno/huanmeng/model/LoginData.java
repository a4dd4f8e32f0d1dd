/*
 * Read-only; token is set only by deserialization, since there is no setter.
 */
package com.dalreno.huanmeng.model;

/**
 * Body of the user/login reply: the token that later requests send.
 */
public class LoginData {

    private String token;

    public String getToken() {
        return token;
    }
}
