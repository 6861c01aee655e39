package com.brileren.shoppingguide.page.index.home.presenter;

import com.brileren.shoppingguide.page.index.home.RecyclerListView;

/** Home pick page presenter. */
public class HomePickPresenterImpl implements HomePickPresenter {
    private final RecyclerListView view;
    private int position;

    public HomePickPresenterImpl(RecyclerListView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void fetchData() {
    }
}
