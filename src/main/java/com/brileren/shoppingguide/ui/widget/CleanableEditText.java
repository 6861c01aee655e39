/*
 * Draws a grey circle, 16 dp across, as the right compound drawable whenever the field holds text,
 * refreshing it on every text change, and treats a touch released over that right edge as a
 * request to empty the field.
 */
package com.brileren.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** EditText with a clear icon at the right while it has text; touching the icon clears it. */
public class CleanableEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 dp in pixels, for example 32 px at density 2.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(0xFFBBBBBB);
        // Bounds must be set because setCompoundDrawables draws each drawable with its own bounds.
        icon.setBounds(0, 0, size, size);
        clearIcon = icon;
        updateIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // onTextChanged can run during the super constructor, before clearIcon is assigned.
        if (clearIcon != null) {
            updateIcon();
        }
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the other three compound drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
