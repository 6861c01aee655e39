package com.brileren.shoppingguide.page.index.home.presenter;

import com.brileren.shoppingguide.page.index.home.GoodsListView;

/** Home category page presenter. */
public class HomeCategoryPresenterImpl implements HomeCategoryPresenter {
    private final GoodsListView view;
    private int position;

    public HomeCategoryPresenterImpl(GoodsListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void loadGoodsList() {
    }

    @Override
    public void loadBanner() {
    }

    @Override
    public void fetchData(int code) {
    }
}
