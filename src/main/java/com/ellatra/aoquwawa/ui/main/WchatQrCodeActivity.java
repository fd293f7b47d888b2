/*
 * Screen that the login screen's btn_login_wchatcode button opens; it only inflates its layout.
 */
package com.ellatra.aoquwawa.ui.main;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;

public class WchatQrCodeActivity extends BaseActivity {

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_wchat_qr_code;
    }
}
