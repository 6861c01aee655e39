package com.brileren.shoppingguide.page.search.presenter;

import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.page.search.DtkSearchView;

/** Search page presenter. */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {
    private final DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void refreshSearchHistory() {
    }

    @Override
    public void loadSearchWords() {
    }

    @Override
    public void loadSearchHistory() {
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
    }
}
