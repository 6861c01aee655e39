/*
 * Contract for the personal page: loading the user and saved money, redrawing when the page shows
 * again, opening entry pages, sharing, checking for version updates and cancelling requests.
 */
package com.brileren.shoppingguide.page.index.personal.presenter;

/** Fills the personal page and opens its entries. */
public interface IndexPersonalPresenter {
    void loadData();

    void onPageVisible();

    void initView();

    void toPersonalPage(int code);

    void shareApp();

    void onUpdateOldClick();

    void onUpdateProClick();

    void toTradePage(int code);

    /** Drops the requests still on their way; the page calls it when its view goes. */
    void cancel();
}
