/*
 * Adds a list body to the status, code and msg of BaseModel; getList hands back that list itself
 * and may return null.
 */
package com.dalreno.huanmeng.model.base;

import java.io.Serializable;
import java.util.List;

public class BaseListModel<T> extends BaseModel implements Serializable {

    private List<T> body;

    public List<T> getList() {
        return body;
    }


    public int getSize(){
        //a missing body counts as empty
        return body==null? 0:body.size();
    }
}
