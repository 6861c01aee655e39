/*
 * Getters through which the home page's fragment, pager, category grid, search title, float ad,
 * tab strip and error views are reached. IndexHomeFragment implements this interface and passes
 * itself to IndexHomePresenter.
 */
package com.brileren.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brileren.shoppingguide.ui.widget.DragFloatView;
import com.brileren.shoppingguide.ui.widget.HackyViewPager;
import com.brileren.shoppingguide.ui.widget.MyGridView;
import com.brileren.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeViews
{
    Fragment getFragment();

    HackyViewPager getViewPager();

    MyGridView getTodayGridView();

    TextView getSearchKeywordView();

    ImageView getFloatImageView();

    DragFloatView getDragFloatView();

    View getCutLineIndicatorView();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getFloatCloseLayout();

    /**
     * IndexHomeFragment returns the activity it captured in inflateLayout, which is null before
     * that runs.
     */
    Activity getHostActivity();
}
