/*
 * Keeps the application context passed to init and reads the first clip item as text;
 * getClipboardText returns null until init has run.
 */
package com.brileren.shoppingguide.util.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Reads the clipboard's text through the application context given to init. */
public class ClipboardUtil {
    /**
     * Application context, so this static field holds no Activity.
     */
    private static Context context;

    public static void init(Context context) {
        ClipboardUtil.context = context.getApplicationContext();
    }

    public static String getClipboardText() {
        ClipData clip = context == null ? null : ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // An empty clip counts as no text, the same as no clip.
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item is read; coerceToText also turns a URI or intent item into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }
}
