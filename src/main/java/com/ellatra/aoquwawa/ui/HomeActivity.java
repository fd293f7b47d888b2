/*
 * Home screen that only inflates its layout; a successful guest login opens it.
 */
package com.ellatra.aoquwawa.ui;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;

public class HomeActivity extends BaseActivity {

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_home;
    }
}
