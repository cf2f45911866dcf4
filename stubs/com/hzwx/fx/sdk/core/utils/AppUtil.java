/* Stand-in for the FX game SDK, the host, which no registry serves. */
package com.hzwx.fx.sdk.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;

public class AppUtil {

    /**
     * Reads the app's meta-data value for the key as a string; the default when the context is null or
     * the key is absent.
     */
    public static String getMetaData(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? defaultValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static void exitApp(Activity activity) {
        activity.finish();
    }
}
