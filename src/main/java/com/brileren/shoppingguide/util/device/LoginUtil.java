/*
 * Reads and writes the token and name in one private SharedPreferences file. isLoggedIn only
 * checks that a non-empty token is stored, and logout clears the whole file.
 */
package com.brileren.shoppingguide.util.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The signed-in user (token and name), kept in the "user" preferences. */
public class LoginUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * A token that is null, missing or empty counts as signed out.
     */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static void save(Context context, String token, String name) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // getToken sees the new token right away.
        prefs(context).edit().putString("token", token).putString("name", name).apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public static String getName(Context context) {
        return prefs(context).getString("name", null);
    }

    public static void logout(Context context) {
        // Clears every key in the file, not only the two that save writes.
        prefs(context).edit().clear().apply();
    }
}
