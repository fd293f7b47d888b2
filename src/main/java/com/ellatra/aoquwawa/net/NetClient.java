/*
 * Eager singleton holding one Retrofit-made MainNet, rooted at MyApi.PREFIX with Gson conversion;
 * all callers share it.
 */
package com.ellatra.aoquwawa.net;

import com.ellatra.aoquwawa.network.MyApi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetClient {
    private static final NetClient netClient = new NetClient();
    /**
     * Retrofit rejects a base URL without a trailing slash, so PREFIX must keep its final slash.
     */
    private final MainNet mainNet = new Retrofit.Builder()
            .baseUrl(MyApi.PREFIX)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MainNet.class);

    public static NetClient getNetClient() {
        return netClient;
    }

    public MainNet getMainNet() {
        return mainNet;
    }
}
