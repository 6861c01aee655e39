/*
 * Shows one tab per page title of a ViewPager in a horizontally scrolling row and keeps the row
 * and the pager in step in both directions. setupWithViewPager must run first: it stores the
 * pager, registers a page listener and builds the tabs, and notifyDataSetChanged reads that stored
 * pager to rebuild them. A tab click sets the pager's item, and the pager's page change then calls
 * select, which recolours and resizes every tab and scrolls the chosen one to the centre. Sizes
 * and scroll offset set later only take effect at the next select.
 */
package com.brileren.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Scrollable tab strip that shows a ViewPager's page titles and follows the pager. */
public class CustomTabLayout extends HorizontalScrollView {
    /**
     * Only child of the scroll view; it holds one TextView per page, so a child's index equals its
     * page position.
     */
    private final LinearLayout strip;
    private ViewPager pager;
    /**
     * Sizes in sp, applied by select; both default to 14, so selection changes only the colour
     * until setTabTextSize is called.
     */
    private float normalSize = 14, selectedSize = 14;
    /**
     * Pixels added to the centring scroll target; a positive value leaves the selected tab left of
     * centre.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Old tabs go first, so repeated calls rebuild the row rather than append to it.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12dp of side padding in whole pixels, e.g. 24 at density 2.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // A missing adapter yields no tabs, yet the current item is still passed to select below.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Copied so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Building the tabs doesn't fire onPageSelected, so the current item is marked here.
        select(pager.getCurrentItem());
    }

    private void select(final int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            tab.setTextColor(Color.parseColor(i == position ? "#FF5A3C" : "#333333"));
            tab.setTextSize(i == position ? selectedSize : normalSize);
        }
        // Positions are read in a posted task rather than now, when tabs just added by
        // notifyDataSetChanged may not have been laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                // Null when position is past the last tab, e.g. with no adapter.
                View tab = strip.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: left 300 and width 100 in a 400-wide view give 300 - 150 =
                    // 150 plus scrollOffset; smoothScrollTo keeps the target within the scroll
                    // range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2 + scrollOffset, 0);
                }
            }
        });
    }

    public void setTabTextSize(float normalSp, float selectedSp) {
        normalSize = normalSp;
        selectedSize = selectedSp;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }
}
