// Stand-in for the SwipeToLoadLayout library widget: pull-to-refresh handed on to the support SwipeRefreshLayout.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeToLoadLayout extends SwipeRefreshLayout {
    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * Maps to setEnabled; the library switches refresh separately from load-more, which is absent
     * here.
     */
    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
