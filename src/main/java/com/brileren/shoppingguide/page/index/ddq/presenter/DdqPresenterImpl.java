package com.brileren.shoppingguide.page.index.ddq.presenter;

import com.brileren.shoppingguide.page.index.ddq.DdqView;

/** Flash-sale presenter. */
public class DdqPresenterImpl implements DdqPresenter {
    private final DdqView view;

    public DdqPresenterImpl(DdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }
}
