/*
 * Builds the query maps for ApiService. route puts the route under "r", and build adds the app's
 * versionName; every value passes through encode. encode turns the value into UTF-8 Base64 with
 * NO_WRAP, so no line breaks enter the query string.
 */
package com.brileren.shoppingguide.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Request parameters: each value Base64-encoded, plus the app's common parameters. */
public class ApiParams {
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Changes and returns the map it is given, so callers can keep adding keys to it afterwards.
     */
    public static Map<String, Object> build(Map<String, Object> params, Context context) {
        try {
            // versionName comes from the app's own package info, looked up by its own package
            // name.
            params.put("version", encode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package missing is not expected, so the checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
        return params;
    }

    /** The parameters of a request on the given route, with the common ones. */
    public static Map<String, Object> route(String route, Context context) {
        Map<String, Object> params = new HashMap<>();
        // Only "r" differs between routes; the Retrofit path is always the same "api".
        params.put("r", encode(route));
        return build(params, context);
    }
}
