/*
 * Page-side contract for the search results page: the host activity, the keyword input, the
 * keyword display and the search icon the presenter wires up.
 */
package com.brileren.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brileren.shoppingguide.ui.widget.CleanableEditText;

/** What the aggregate-search presenter needs from its page. */
public interface AllSearchView {
    Activity getHostActivity();

    CleanableEditText getEdtSearchKeyword();

    LinearLayout getLinearSearchTvBac();

    TextView getTvSearchKeyword();

    LinearLayout getLinearRightIconSearchAll();
}
