/*
 * Keeps the last offered keyword in one static field, shared across the process. Nothing persists
 * it, so it resets whenever the process restarts.
 */
package com.brileren.shoppingguide.data.cache;

/** The last clipboard keyword offered for search, so it is offered once. */
public class SearchKeywordCache {
    private static String lastKeyword = "";

    public static String getLastKeyword() {
        return lastKeyword;
    }

    public static void saveLastKeyword(String keyword) {
        lastKeyword = keyword;
    }
}
