package com.brileren.shoppingguide.page.index.home.presenter;

import com.brileren.shoppingguide.model.db.Goods_Search_Hot_New;
import com.brileren.shoppingguide.model.db.Today_Classify;
import com.brileren.shoppingguide.page.index.home.IndexHomeViews;

import java.util.ArrayList;
import java.util.List;

/** Home page presenter; the loaded categories and hot search words are shared statically. */
public class IndexHomePresenter {
    public static List<Today_Classify> todayClassifyList;
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
    private final IndexHomeViews view;

    public IndexHomePresenter(IndexHomeViews view) {
        this.view = view;
    }

    public void loadData() {
    }

    public void initClassifyGrid() {
    }

    public void toSearch() {
    }

    public void initPage() {
    }

    public void initTitle() {
    }

    public void initFloatAd() {
    }
}
