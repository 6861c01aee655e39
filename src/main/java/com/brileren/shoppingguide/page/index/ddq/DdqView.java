/*
 * Gives DdqPresenterImpl the views and host objects it needs: the loading and error panels, the
 * retry button, the time indicator and the pager, the activity used for request parameters, and
 * the fragment manager that holds the goods pages.
 */
package com.brileren.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brileren.shoppingguide.ui.widget.HackyViewPager;
import com.brileren.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/** What the flash-sale presenter needs from its page. */
public interface DdqView {
    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    RelativeLayout getRelativeTabBac();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getPagerFragmentManager();

    RecyclerIndicatorView getRecIndicator();

    LinearLayout getLinearLoading();
}
