/*
 * Converts dp to whole pixels using the system display density, rounding to the nearest pixel.
 */
package com.brileren.shoppingguide.util.device;

import android.content.res.Resources;

/** dp to pixels with the system display density. */
public class DensityUtils {
    public static int dp2px(double dp) {
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 is 4.5, which gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
