package com.brileren.shoppingguide.page.index.personal.presenter;

import com.brileren.shoppingguide.page.index.personal.IndexPersonalView;

/** Personal page presenter. */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onPageVisible() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void toPersonalPage(int code) {
    }

    @Override
    public void shareApp() {
    }

    @Override
    public void onUpdateOldClick() {
    }

    @Override
    public void onUpdateProClick() {
    }

    @Override
    public void toTradePage(int code) {
    }
}
