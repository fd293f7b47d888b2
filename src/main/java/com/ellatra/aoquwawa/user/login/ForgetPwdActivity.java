/*
 * Screen that the login screen's tv_forgetpwd link opens; it only inflates its layout.
 */
package com.ellatra.aoquwawa.user.login;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;

public class ForgetPwdActivity extends BaseActivity {

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_forget_pwd;
    }
}
