/*
 * GETs through one shared OkHttpClient, so calls reuse its connections and threads.
 */
package com.ellatra.aoquwawa.util;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /** An asynchronous GET; the callback runs on OkHttp's thread. */
    public static void doGet(String url, Callback callback) {
        // A malformed URL throws IllegalArgumentException here, on the caller's thread, before
        // anything is queued.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
