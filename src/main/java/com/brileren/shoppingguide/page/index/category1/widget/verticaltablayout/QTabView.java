/*
 * A tab that is a centered 14sp title filling its bounds and keeps the checked state that
 * VerticalTabLayout drives. setChecked stores the flag and repaints the text and background, and
 * both toggle and the constructor go through it.
 */
package com.brileren.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Text tab of VerticalTabLayout; the checked tab has a white background and accent text. */
public class QTabView extends VerticalTabItemView {
    private final TextView title;
    private boolean checked;

    public QTabView(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(14);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starting unchecked gives every new tab the unselected look before the layout checks one.
        setChecked(false);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        title.setTextColor(Color.parseColor(checked ? "#FF5A3C" : "#333333"));
        setBackgroundColor(Color.parseColor(checked ? "#FFFFFF" : "#F5F5F5"));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
