/*
 * Passes each scroll change on to one optional listener after ScrollView has handled it.
 */
package com.brileren.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** ScrollView that reports its scroll changes to a listener. */
public class NotifyingScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int x, int y, int oldx, int oldy);
    }

    /**
     * Holds a single listener; setting a new one replaces the old one, and setting null stops the
     * callbacks.
     */
    private OnScrollChangedListener listener;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            // Passes itself as who, so one listener can serve several scroll views.
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
