/*
 * Follows the finger in screen coordinates and moves itself by translation, kept inside its
 * parent. The same tracking runs from both the intercept and the touch handler, so once a move
 * passes the touch slop this view takes the gesture away from its children. A release with no drag
 * becomes a click on this view itself.
 */
package com.brileren.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** FrameLayout the finger can drag around its parent; a tap still reaches the children. */
public class DragFloatView extends FrameLayout {
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        // Intercepts only after a drag has started; until then, children get the events.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !dragging) {
            performClick();
        }
        // Claims every event so the rest of the gesture keeps coming here.
        return true;
    }

    private void track(MotionEvent ev) {
        // Raw screen coordinates, so the view's own movement does not skew the deltas.
        float x = ev.getRawX(), y = ev.getRawY();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                View parent = (View) getParent();
                // These limits keep the view inside its parent: with left 100 and right 200 in a
                // parent 720 wide, translationX stays between -100 and 520.
                setTranslationX(clamp(getTranslationX() + x - lastX, -getLeft(), parent.getWidth() - getRight()));
                setTranslationY(clamp(getTranslationY() + y - lastY, -getTop(), parent.getHeight() - getBottom()));
            }
        }
        // Updated on every event, DOWN included, so each drag step is measured from the previous
        // point.
        lastX = x;
        lastY = y;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
