/*
 * Common response envelope fields: a status flag, a numeric code and a message, all public.
 */
package com.dalreno.huanmeng.model.base;

import java.io.Serializable;

public class BaseModel implements Serializable {

    public boolean status;
    public int code;
    public String msg;
}
