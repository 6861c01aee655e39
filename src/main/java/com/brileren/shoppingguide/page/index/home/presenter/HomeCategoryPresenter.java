/*
 * Contract of a home category page: report the visible position, load goods, load banners, or both
 * through fetchData.
 */
package com.brileren.shoppingguide.page.index.home.presenter;

/** Loads one home category's banner and goods list. */
public interface HomeCategoryPresenter {
    void setPosition(int position);

    void loadGoodsList();

    void loadBanner();

    void fetchData(int code);
}
