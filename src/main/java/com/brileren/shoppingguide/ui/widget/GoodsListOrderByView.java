/*
 * Builds four equal-width labels in code, one per sort type in NAMES order, and keeps the chosen
 * index in sortType. A click on a different label recolours the row and then tells the listener.
 * The initial choice of 0, and a tap on the label that is already chosen, produce no listener
 * call.
 */
package com.brileren.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Row of goods sort options: 0 default, 1 sales, 2 price, 3 newest. */
public class GoodsListOrderByView extends LinearLayout {

    public interface OnSortChangeListener {
        void onSortChange(int sortType);
    }

    /**
     * The index in this array is the sort type passed to the listener.
     */
    private static final String[] NAMES = {"综合", "销量", "价格", "最新"};
    private int sortType;
    private OnSortChangeListener listener;

    public GoodsListOrderByView(Context context) {
        this(context, null);
    }

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NAMES.length; i++) {
            final int type = i;
            TextView tv = new TextView(context);
            tv.setText(NAMES[i]);
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current label does nothing, so the listener never gets a repeat
                    // of the same type.
                    if (type != sortType) {
                        select(type);
                        if (listener != null) {
                            listener.onSortChange(type);
                        }
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly among the labels.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Selects the default without a listener call.
        select(0);
    }

    /**
     * Only recolours the labels; notifying the listener is left to the click handler.
     */
    private void select(int type) {
        sortType = type;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(Color.parseColor(i == type ? "#FF5A3C" : "#333333"));
        }
    }

    public int getSortType() {
        return sortType;
    }

    public void setOnSortChangeListener(OnSortChangeListener listener) {
        this.listener = listener;
    }
}
