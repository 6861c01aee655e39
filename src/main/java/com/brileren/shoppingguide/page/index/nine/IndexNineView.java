/*
 * Page-side contract for the 9.9 page. The presenter reaches every widget it drives only through
 * these getters: the navigation list, the tab strip, the pager, the loading and error panels, the
 * swipe-refresh layout, the host activity and the pager's fragment manager.
 */
package com.brileren.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.brileren.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/** What the 9.9 presenter needs from its page. */
public interface IndexNineView {
    RecyclerView getRecyclerNineNewNavigation();

    CustomTabLayout getCustomTabLayout();

    ViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    Activity getHostActivity();

    /**
     * The fragment manager that the pager's FragmentPagerAdapter is built on; the goods pages it
     * holds are kept across category refreshes.
     */
    FragmentManager getPagerFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();
}
