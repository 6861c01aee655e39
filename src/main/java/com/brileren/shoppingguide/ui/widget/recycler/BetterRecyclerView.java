/*
 * Records where each gesture starts and declines to intercept any move that has travelled further
 * sideways than vertically, leaving such moves to its children.
 */
package com.brileren.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** Vertical RecyclerView that does not let mostly-horizontal moves take a slanted vertical scroll. */
public class BetterRecyclerView extends RecyclerView {
    private float downX, downY;

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            // With dx 30 and dy 10 the move is not intercepted; equal distances fall through to
            // the normal RecyclerView check.
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
