package com.brileren.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brileren.shoppingguide.ui.widget.GoodsListOrderByView;
import com.brileren.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * Views a presenter reads from a goods list page: host activity, refreshable grid list, header,
 * filter, subheader and footer areas, sort control, retry button and divider.
 */
public interface GoodsListView {
    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    String getListTag();

    SwipeToLoadLayout getRefreshLayout();

    GridLayoutManager getGridLayoutManager();

    RelativeLayout getTopLayout();

    LinearLayout getHeaderLayout();

    TextView getTitleTextView();

    TextView getSubtitleTextView();

    LinearLayout getFilterLayout();

    LinearLayout getSubheaderLayout();

    LinearLayout getFooterLayout();

    GoodsListOrderByView getOrderByView();

    Button getRetryButton();

    View getDividerView();
}
