/*
 * Lays out one item per title in a single horizontal LinearLayout, each item a vertical pair of
 * title and subtitle text views. selected holds the current choice: setSelectedPosition recolours
 * every item and then scrolls the chosen one toward the centre, while a tap does the same and also
 * tells the listener. setTitles rebuilds the row and clears the selection, so callers set the
 * position again afterwards.
 */
package com.brileren.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Horizontal row of title/subtitle items; the selected one is highlighted and scrolled into view. */
public class RecyclerIndicatorView extends HorizontalScrollView {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final LinearLayout row;
    /**
     * -1 means nothing is selected; no child exists at that index.
     */
    private int selected = -1;
    private OnItemSelectedListener listener;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitles(List<String> titles, List<String> subtitles) {
        row.removeAllViews();
        selected = -1;
        // At most five items share the screen width: at 1080 px, 8 titles get 216 px each and the
        // row scrolls, while 3 titles get 360 px each. Math.max keeps an empty list from dividing
        // by zero.
        int width = getResources().getDisplayMetrics().widthPixels / Math.max(1, Math.min(titles.size(), 5));
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.addView(text(titles.get(i), 16));
            // subtitles needs at least as many entries as titles.
            item.addView(text(subtitles.get(i), 12));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    if (listener != null) {
                        // Only taps reach the listener; a direct call to setSelectedPosition does
                        // not.
                        listener.onItemSelected(position);
                    }
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }

    private TextView text(String s, float sp) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }

    public void setSelectedPosition(int position) {
        selected = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            LinearLayout item = (LinearLayout) row.getChildAt(i);
            for (int j = 0; j < item.getChildCount(); j++) {
                ((TextView) item.getChildAt(j)).setTextColor(Color.parseColor(i == position ? "#FF5A3C" : "#333333"));
            }
        }
        // Posted so the scroll uses positions from after layout, which a freshly built row does
        // not have yet.
        post(new Runnable() {
            @Override
            public void run() {
                // Reads selected when the runnable runs, so the latest selection wins; an
                // out-of-range position gives null and no scroll.
                View item = row.getChildAt(selected);
                if (item != null) {
                    // Centres the item: left 864 and width 216 in a view 1080 wide scroll to 432,
                    // and HorizontalScrollView clamps targets outside its scroll range.
                    smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
