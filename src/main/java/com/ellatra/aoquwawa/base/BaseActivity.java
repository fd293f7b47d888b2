/*
 * Base screen for the app: onCreate sets the layout that a subclass names, then runs the optional
 * hooks initView, initData and initEvent in that order.
 */
package com.ellatra.aoquwawa.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes first so that findViewById works in the hooks that follow.
        setContentView(setActivityLayoutID());
        initView();
        initData();
        initEvent();
    }

    protected abstract int setActivityLayoutID();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }
}
