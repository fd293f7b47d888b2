/*
 * Game screen: initView finds the layout's WebView, turns on JavaScript and loads index.html under
 * the game server's base URL, so the page follows MyApi.PREFIX.
 */
package com.ellatra.aoquwawa.ui.main;

import android.webkit.WebView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.network.MyApi;

/**
 * The game: its page from the game server, in a WebView.
 */
public class CattleGameWebActivity extends BaseActivity {

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_cattle_game_web;
    }

    @Override
    protected void initView() {
        WebView webView = (WebView) findViewById(R.id.web_game);
        // WebViews start with JavaScript off; without this the game page's scripts would not run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(MyApi.PREFIX + "index.html");
    }
}
