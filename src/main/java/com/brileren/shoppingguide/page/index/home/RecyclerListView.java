package com.brileren.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Views for a refreshable RecyclerView page: like GoodsListView, but without the list tag, sort
 * control or retry button.
 */
public interface RecyclerListView {
    Activity getHostActivity();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getRefreshLayout();

    RelativeLayout getTopLayout();

    LinearLayout getBottomLayout();

    TextView getTitleView();

    TextView getSubtitleView();

    LinearLayout getFilterLayout();

    View getDividerView();

    GridLayoutManager getGridLayoutManager();
}
