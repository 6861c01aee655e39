/*
 * Gives tab data by position: a count, then each position's weight, tab, badge and span.
 */
package com.brileren.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface TabProvider {

    int getCount();

    int getWeight(int position);

    TabModel.TabInfo getTab(int position);

    TabModel.BadgeInfo getBadge(int position);

    int getSpan(int position);

}
