package com.brileren.shoppingguide.page.favorite.presenter;

import com.brileren.shoppingguide.page.favorite.CollectView;

/** Favourites presenter. */
public class CollectPresenterImpl implements CollectPresenter {
    private final CollectView view;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData(int code) {
    }
}
