/*
 * Data holder for one home category, a cid and name pair. Gson parses it from the home classify
 * and nine class replies.
 */
package com.brileren.shoppingguide.model.db;

/** A home page category. */
public class Today_Classify {
    private String cid;
    private String name;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
