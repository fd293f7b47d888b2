/*
 * Static string helpers over the private preferences file named config, which is separate from
 * UserSaveDate's user file; the caller picks the default for a missing key.
 */
package com.ellatra.aoquwawa.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellatra.aoquwawa.App;

public class SPUtils {

    private static SharedPreferences preferences() {
        return App.context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
