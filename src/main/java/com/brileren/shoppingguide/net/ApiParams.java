package com.brileren.shoppingguide.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Map;

/** Request parameters: each value Base64-encoded, plus the app's common parameters. */
public class ApiParams {
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public static Map<String, Object> build(Map<String, Object> params, Context context) {
        try {
            params.put("version", encode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
