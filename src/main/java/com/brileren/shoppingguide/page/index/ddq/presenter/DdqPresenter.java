/*
 * Contract the flash-sale page uses to start a load and to stop a pending one.
 */
package com.brileren.shoppingguide.page.index.ddq.presenter;

/** Loads the flash-sale time slots into the page. */
public interface DdqPresenter {
    void loadData();

    /** Drops a load still on its way; the page calls it when its view goes. */
    void cancel();
}
