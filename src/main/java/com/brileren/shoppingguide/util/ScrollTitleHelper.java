/*
 * Sets the title bar's background alpha in proportion to the scroll position, clamped to the range
 * 0 to 150dp.
 */
package com.brileren.shoppingguide.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/** Fades a title bar from clear to white over the first 150dp of scroll. */
public class ScrollTitleHelper {
    public static void updateTitleBar(Context context, int y, int oldy, LinearLayout titleBar) {
        int max = (int) (150 * context.getResources().getDisplayMetrics().density);
        int clampedY = Math.max(0, Math.min(y, max));
        // Skips the repaint when the old and new positions clamp to the same value, e.g. both
        // beyond the limit.
        if (clampedY == Math.max(0, Math.min(oldy, max))) {
            return;
        }
        // At density 2 the limit is 300px, so y = 150 gives alpha 255 * 150 / 300 = 127 in integer
        // arithmetic.
        titleBar.setBackgroundColor(Color.argb(255 * clampedY / max, 250, 250, 250));
    }
}
