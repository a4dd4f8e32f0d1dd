/*
 * Adds a single typed body to BaseModel; getObject returns that public field as is, possibly null.
 */
package com.dalreno.huanmeng.model.base;

import java.io.Serializable;

public class BaseObjectModel<T>  extends BaseModel implements Serializable{
    public T body;


    public T getObject(){
        return body;
    }
}
