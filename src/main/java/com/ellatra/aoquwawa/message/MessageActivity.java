/*
 * Messages screen that only inflates its layout; an opened push notification of type 1 starts it.
 */
package com.ellatra.aoquwawa.message;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;

public class MessageActivity extends BaseActivity {

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_message;
    }
}
