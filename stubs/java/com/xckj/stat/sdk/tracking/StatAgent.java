// Stand-in for the xckj stat SDK's tracking agent: logs the page and click events.
package com.xckj.stat.sdk.tracking;

import android.content.Context;
import android.util.Log;

public class StatAgent {
    public static void onPageStart(String page) {
        Log.d("StatAgent", "onPageStart " + page);
    }

    public static void onPageEnd() {
        Log.d("StatAgent", "onPageEnd");
    }

    public static void onEvent(Context context, String event, String label) {
        Log.d("StatAgent", "onEvent " + event + " " + label);
    }
}
