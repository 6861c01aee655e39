/*
 * Abstract FrameLayout tab view that declares Checkable without implementing it, so subclasses
 * must supply setChecked, isChecked and toggle.
 */
package com.brileren.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class VerticalTabItemView extends FrameLayout implements Checkable {
    public VerticalTabItemView(Context context) {
        super(context);
    }
}
