package com.ellatra.aoquwawa.ui;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.login.LoginActivity;

public class SplashActivity extends BaseActivity {

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Lets the splash layout draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Log.e("splash测试",UserSaveDate.getSaveDate().getDate("account"));
        Log.w("测试====",UserSaveDate.getSaveDate().getDate("userid"));
          // The task runs on this thread's looper after a delay of 1000 ms.
          new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A non-empty saved account skips login. Both branches call finish() so Back
                    // never returns to the splash.
                    if (!"".equals(UserSaveDate.getSaveDate().getDate("account"))) {
                        startActivity(new Intent(SplashActivity.this, CattleGameWebActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                }
            }, 1000); // 停留时间
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

}
