/*
 * Contract the 9.9 page calls to load its categories and to refresh them.
 */
package com.brileren.shoppingguide.page.index.nine.presenter;

/** Loads the 9.9 page. */
public interface IndexNinePresenter {
    void loadData(int code);

    void refresh();
}
