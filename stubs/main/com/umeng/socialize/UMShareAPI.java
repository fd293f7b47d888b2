// Stand-in for Umeng's social login SDK (a sign-in service not rebuilt here): every platform
// signs in at once as a stand-in user of its own, and the other calls do nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;

    /**
     * Builds a new instance on each call and ignores the context; Umeng's returns one shared
     * instance.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String user = platform.name().toLowerCase();
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", user + "-uid");
        profile.put("openid", user + "-openid");
        profile.put("accessToken", user + "-token");
        profile.put("name", user + " user");
        profile.put("gender", "男");
        profile.put("iconurl", "");
        listener.onComplete(platform, ACTION_GET_PROFILE, profile);
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
