/*
 * One base URL for both the Retrofit calls and the game page in the WebView.
 */
package com.ellatra.aoquwawa.network;

public class MyApi {
    /** The game server (the stand-in in stubs/ on this machine). */
    public static final String PREFIX = "http://localhost:18080/";
}
