/*
 * Reuses SpaceItemDecoration with Integer.MIN_VALUE as the skipped view type, so an item is
 * skipped only if the adapter reports that type.
 */
package com.brileren.shoppingguide.util.recycler;

import android.content.Context;

/** Spacing of the home pick grid: every item spaced, full-width rows without side gaps. */
public class HomeSpaceItemDecoration extends SpaceItemDecoration {
    public HomeSpaceItemDecoration(Context context, int spaceDp) {
        super(context, Integer.MIN_VALUE, spaceDp);
    }
}
