/*
 * Robolectric steps that the tests share. Chained together, they walk the app screen by screen,
 * feeding each started intent to open, and await waits for answers from other threads by pumping
 * the main looper.
 */
package com.ellatra.aoquwawa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the tests do as the host and the user: start the app, open screens, wait for callbacks. */
public final class AppSteps {

    /** The intent the launcher sends, from the manifest. */
    public static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest names no launcher activity, which then makes open throw.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates and resumes the activity that the intent names. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // setup runs create, start, postCreate, resume and visible, so BaseActivity's hooks have
        // run by the time this returns; an unknown class name throws ClassNotFoundException.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The class name of the screen that the activity started last, or null. */
    public static String started(Activity activity) {
        // Peeking leaves the intent queued, so a later getNextStartedActivity still returns it.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Runs the main looper until the condition holds or the time is up; whether it held. */
    public static boolean await(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Runs tasks posted to the main thread, such as toasts and results handed back from
            // network threads, then sleeps so those threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }
}
