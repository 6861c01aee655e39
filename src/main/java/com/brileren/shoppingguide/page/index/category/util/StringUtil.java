/*
 * Treats null, empty and whitespace-only strings as empty, so "  " counts as empty.
 */
package com.brileren.shoppingguide.page.index.category.util;

/** String checks. */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
