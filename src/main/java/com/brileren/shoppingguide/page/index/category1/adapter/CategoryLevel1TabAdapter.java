/*
 * Adapts the list of first-level categories to the TabProvider contract that VerticalTabLayout
 * reads. The tab count is the list size, and each tab's title comes from the category at that
 * position. Every tab has weight 1, span 1 and no badge.
 */
package com.brileren.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.FragmentActivity;

import com.brileren.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.brileren.shoppingguide.page.index.category1.widget.verticaltablayout.TabModel;
import com.brileren.shoppingguide.page.index.category1.widget.verticaltablayout.TabProvider;

import java.util.List;

/** The category tabs: one titled tab per first-level category, no badges. */
public class CategoryLevel1TabAdapter implements TabProvider {
    /**
     * Held by reference, so later changes to the caller's list show on the next getCount or
     * getTab.
     */
    private final List<CategoryLevel1> categories;

    public CategoryLevel1TabAdapter(FragmentActivity activity, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public int getWeight(int position) {
        return 1;
    }

    @Override
    public TabModel.TabInfo getTab(int position) {
        // A position outside the list throws; VerticalTabLayout only asks for positions below
        // getCount.
        return new TabModel.TabInfo(categories.get(position).getTitle());
    }

    @Override
    public TabModel.BadgeInfo getBadge(int position) {
        return null;
    }

    @Override
    public int getSpan(int position) {
        return 1;
    }
}
