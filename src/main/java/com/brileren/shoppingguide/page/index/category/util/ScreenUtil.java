package com.brileren.shoppingguide.page.index.category.util;

import android.content.res.Resources;

/** dp to pixels with the system display density. */
public class ScreenUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
