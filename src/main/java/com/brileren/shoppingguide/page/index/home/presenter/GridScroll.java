/*
 * Drives the home page's shared float buttons for one goods grid. It registers itself on the grid
 * when built. Subclasses override onScrolled and report the position through show, while
 * onScrollStateChanged shows the counter while the grid moves and the to-top button when it rests.
 */
package com.brileren.shoppingguide.page.index.home.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A home goods grid's float buttons (the home page's): to-top, and current / total while the grid moves. */
class GridScroll extends RecyclerView.OnScrollListener {
    private final RecyclerView list;
    private final RelativeLayout floatBtn;
    private final LinearLayout floatNum, toTop;
    private final TextView current, total;

    GridScroll(RecyclerView list, RelativeLayout floatBtn, LinearLayout floatNum, TextView current, TextView total, LinearLayout toTop) {
        this.list = list;
        this.floatBtn = floatBtn;
        this.floatNum = floatNum;
        this.current = current;
        this.total = total;
        this.toTop = toTop;
        list.addOnScrollListener(this);
    }

    /** Binds the buttons to this grid; they show once it is past its first screen. */
    void show(int position, int count) {
        // Rebinding on each call moves the shared to-top button to whichever grid reported last.
        toTop.setOnClickListener(v -> list.scrollToPosition(0));
        current.setText(String.valueOf(position));
        total.setText(String.valueOf(count));
        // Hidden through position 4: position 5 of 20 shows the buttons, position 4 hides them.
        floatBtn.setVisibility(position > 4 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
        boolean idle = state == RecyclerView.SCROLL_STATE_IDLE;
        floatNum.setVisibility(idle ? View.GONE : View.VISIBLE);
        toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
    }
}
