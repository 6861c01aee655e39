/*
 * Holder types for one tab: TabInfo carries the title that VerticalTabLayout shows, while
 * BadgeInfo has no fields and the layout never reads it.
 */
package com.brileren.shoppingguide.page.index.category1.widget.verticaltablayout;

/** What a TabProvider hands the tab layout for one tab. */
public class TabModel {

    public static class TabInfo {
        private final String title;

        public TabInfo(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class BadgeInfo {
    }
}
