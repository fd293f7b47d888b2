/*
 * Eager singleton over the private preferences file named user: unset strings read as empty and
 * unset booleans as false. Each call fetches the file through App.context, so it fails if used
 * before App.onCreate has run.
 */
package com.ellatra.aoquwawa.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellatra.aoquwawa.App;

/**
 * The user's saved data and game settings, in the app's SharedPreferences.
 */
public class UserSaveDate {
    private static final UserSaveDate saveDate = new UserSaveDate();

    public static UserSaveDate getSaveDate() {
        return saveDate;
    }

    private SharedPreferences preferences() {
        return App.context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /** The saved value, "" when unset. */
    public String getDate(String key) {
        return preferences().getString(key, "");
    }

    public void setDate(String key, String value) {
        // apply changes memory at once and writes to disk later, so a read right after this sees
        // the value.
        preferences().edit().putString(key, value).apply();
    }

    public boolean getGameSetting(String key) {
        return preferences().getBoolean(key, false);
    }

    public void setGameSetting(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void setGameInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }
}
