/*
 * Contract of the favourites presenter: init wires the page once, then loadData runs with one of
 * the two codes.
 */
package com.brileren.shoppingguide.page.favorite.presenter;

/** Loads the user's favourites; codes 70001 (refresh) and 70002 (first load). */
public interface CollectPresenter {
    void init();

    void loadData(int code);
}
