/*
 * Contract for the search page: showing the saved history, loading the hot, category and related
 * words, and searching a word.
 */
package com.brileren.shoppingguide.page.search.presenter;

import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;

/** Search page presenter contract: hot words, history and the search itself. */
public interface DtkSearchPresenter {
    void refreshSearchHistory();

    void loadSearchWords();

    void loadSearchHistory();

    void search(Goods_Search_Hot_New keyword);
}
