/*
 * Converts the dp gap to pixels once, then sets each item's offsets from its grid span. Items
 * narrower than the grid get side gaps that add up evenly between columns, full-width items get no
 * side gaps, and every laid-out item gets the gap below it.
 */
package com.brileren.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing of a two-column goods grid; items of the view type given (e.g. a header) get none. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int skipViewType;
    private final int space;

    public SpaceItemDecoration(Context context, int skipViewType, int spaceDp) {
        this.skipViewType = skipViewType;
        // Rounded to the nearest pixel: 5dp at density 1.5 is 7.5, plus 0.5 gives 8.
        space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets, just like a
        // skipped view type.
        if (position == RecyclerView.NO_POSITION || parent.getAdapter().getItemViewType(position) == skipViewType) {
            return;
        }
        // Assumes a GridLayoutManager with grid layout params; the casts here depend on it.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // With 2 spans and a 10px gap, the left item gets left 10 and right 5, and the right item
        // gets left 5 and right 10, so the middle gap matches the edges at 10; an item spanning
        // both columns gets no side gaps.
        if (lp.getSpanSize() < spanCount) {
            outRect.left = lp.getSpanIndex() == 0 ? space : space / 2;
            outRect.right = lp.getSpanIndex() + lp.getSpanSize() == spanCount ? space : space / 2;
        }
        outRect.bottom = space;
    }
}
