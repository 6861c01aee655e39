/*
 * Serializable data holder for one search word, parsed by Gson inside the API envelope of the
 * search-words call.
 */
package com.brileren.shoppingguide.model.db;

import java.io.Serializable;

/** A search word: hot word, history entry or typed keyword. */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private String describe;
    private int assign;
    private int type;
    private int act;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }

    /**
     * type and act have setters but no getters; Gson and Java serialization still carry them,
     * since both work on fields.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
