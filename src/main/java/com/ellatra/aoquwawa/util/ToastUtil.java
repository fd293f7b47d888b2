/*
 * Posts a short toast to the main looper, so OkHttp callbacks and other worker threads can report
 * to the user.
 */
package com.ellatra.aoquwawa.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /** Shows the toast on the main thread, from whichever thread calls. */
    public static void show(final Context context, final String msg) {
        // Even a call from the main thread shows the toast only after the looper runs this post.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
