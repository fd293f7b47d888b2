/*
 * Publishes the Application through a static field in onCreate, which runs before any of the app's
 * activities or receivers exist.
 */
package com.ellatra.aoquwawa;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for UserSaveDate and SPUtils.
 */
public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
