/*
 * Writes one info-level line through LogUtil: a fixed page_view prefix followed by the page name.
 */
package com.brileren.shoppingguide.util;

import android.content.Context;

import com.brileren.shoppingguide.util.device.LogUtil;

/** Records a page view in the log. */
public class PageStatUtil {
    public static void recordPageView(Context context, String page) {
        LogUtil.log("page_view-->" + page);
    }
}
