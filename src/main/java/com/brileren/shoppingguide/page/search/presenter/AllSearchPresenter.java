/*
 * Contract for the results page: wiring the search icon, searching a word and showing the goods
 * for it.
 */
package com.brileren.shoppingguide.page.search.presenter;

import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;

/** Aggregate search presenter contract. */
public interface AllSearchPresenter {
    void loadData();

    void search(Goods_Search_Hot_New keyword);

    void setSearchKeyword(Goods_Search_Hot_New keyword);
}
