package com.brileren.shoppingguide.page.index.nine.presenter;

import com.brileren.shoppingguide.page.index.nine.IndexNineView;

/** 9.9 page presenter. */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int code) {
    }

    @Override
    public void refresh() {
    }
}
