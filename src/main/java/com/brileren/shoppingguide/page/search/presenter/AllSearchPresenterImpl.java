package com.brileren.shoppingguide.page.search.presenter;

import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.page.search.AllSearchView;

/** Aggregate search presenter. */
public class AllSearchPresenterImpl implements AllSearchPresenter {
    private final AllSearchView view;

    public AllSearchPresenterImpl(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void search(Goods_Search_Hot_New keyword) {
    }

    @Override
    public void setSearchKeyword(Goods_Search_Hot_New keyword) {
    }
}
