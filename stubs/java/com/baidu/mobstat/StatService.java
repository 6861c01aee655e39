// Stand-in for the Baidu Mobstat analytics SDK: logs the page events.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    /**
     * Only logs; the real SDK records the page visit for analytics.
     */
    public static void onPageStart(Context context, String page) {
        Log.d("StatService", "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d("StatService", "onPageEnd " + page);
    }
}
