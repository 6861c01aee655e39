/*
 * Contract of the home pick page: report the visible position and load the pick goods.
 */
package com.brileren.shoppingguide.page.index.home.presenter;

/** Loads the home pick page. */
public interface HomePickPresenter {
    void setPosition(int position);

    void fetchData();
}
