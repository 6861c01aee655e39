/*
 * Builds a vertical, scrollable column of QTabView tabs from a TabProvider and keeps one of them
 * checked. setTabAdapter rebuilds the column and selects the first tab. Clicks and outside calls
 * go through setTabSelected, which unchecks the old tab, checks the new one, scrolls it toward the
 * middle and tells every listener. setTabHeight only affects tabs built after it, so it has to
 * come before setTabAdapter.
 */
package com.brileren.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/** Scrollable vertical column of tabs built from a TabProvider. */
public class VerticalTabLayout extends ScrollView {

    /**
     * onTabReselected is called instead of onTabSelected when the already selected position is
     * chosen again, including by a second click.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(VerticalTabItemView tab, int position);

        void onTabReselected(VerticalTabItemView tab, int position);
    }

    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Pixel height given to each tab's layout params; it is read only while the tabs are built.
     */
    private int tabHeight = LayoutParams.WRAP_CONTENT;
    /**
     * Index of the checked child, or -1 when none is checked; setTabAdapter resets it so an old
     * index never points into the new tabs.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView holds a single child, so all tabs go into this LinearLayout.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void setTabHeight(int px) {
        tabHeight = px;
    }

    public void setTabAdapter(TabProvider provider) {
        container.removeAllViews();
        selected = -1;
        for (int i = 0; i < provider.getCount(); i++) {
            // A final copy per iteration lets each click listener keep its own index.
            final int position = i;
            QTabView tab = new QTabView(getContext());
            tab.setTitle(provider.getTab(i).getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        if (provider.getCount() > 0) {
            // Selecting tab 0 here also calls onTabSelected on every listener already added.
            setTabSelected(0);
        }
    }

    public void setTabSelected(int position) {
        final VerticalTabItemView tab = (VerticalTabItemView) container.getChildAt(position);
        // A position out of range (getChildAt gives null) is ignored, with no callback.
        if (tab == null) {
            return;
        }
        boolean reselected = position == selected;
        if (!reselected) {
            if (selected >= 0) {
                ((VerticalTabItemView) container.getChildAt(selected)).setChecked(false);
            }
            tab.setChecked(true);
            selected = position;
        }
        // Posted because the tab's top and height are known only after layout: a tab at top 400
        // and height 100 in a 600-high view scrolls to 400 - 250 = 150, which centers it.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
            }
        });
        for (OnTabSelectedListener listener : listeners) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }
}
