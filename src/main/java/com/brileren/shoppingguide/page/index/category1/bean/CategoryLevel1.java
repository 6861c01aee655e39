/*
 * Plain holder of a first-level category's id and title; CategoryLevel1TabAdapter reads only the
 * title, as the tab text.
 */
package com.brileren.shoppingguide.page.index.category1.bean;

/** A first-level category: one tab of the category page. */
public class CategoryLevel1 {
    private String c_id;
    private String title;

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
