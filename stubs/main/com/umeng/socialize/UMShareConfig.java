// Stand-in for Umeng's social login SDK (a sign-in service not rebuilt here).
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
    }
}
