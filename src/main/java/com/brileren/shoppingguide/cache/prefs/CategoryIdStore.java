/*
 * Holds the category id that a push, or a category jump, asks the home page to show. It is a
 * single static field, shared across the process and not persisted.
 */
package com.brileren.shoppingguide.cache.prefs;

/** The category id a push asked the home page to show ("-1": none). */
public class CategoryIdStore {
    private static String categoryId = "-1";

    public static String get() {
        return categoryId;
    }

    public static void set(String id) {
        categoryId = id;
    }
}
