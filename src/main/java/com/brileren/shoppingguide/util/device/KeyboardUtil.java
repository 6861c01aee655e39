/*
 * Hides the soft keyboard for the window the given EditText is in, passing the flags on to
 * InputMethodManager unchanged.
 */
package com.brileren.shoppingguide.util.device;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Soft keyboard helper. */
public class KeyboardUtil {
    public static void hideSoftInput(EditText editText, int flags) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), flags);
    }
}
