// Stand-in for WeChat's QR sign-in SDK (a sign-in service not rebuilt here): auth() hands over a
// plain placeholder QR image, which is "scanned" at once, and finishes with an auth code of its own.
package com.tencent.mm.opensdk.diffdev;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class DiffDevOAuthFactory {
    private static final DiffDevOAuthFactory oauth = new DiffDevOAuthFactory();

    public static DiffDevOAuthFactory getDiffDevOAuth() {
        return oauth;
    }

    /**
     * Ignores every argument, so any signature passes; the real SDK sends them to WeChat, which
     * checks them.
     */
    public boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature,
                        OAuthListener listener) {
        Bitmap qrcode = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        qrcode.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        qrcode.compress(Bitmap.CompressFormat.PNG, 100, png);
        listener.onAuthGotQrcode(null, png.toByteArray());
        listener.onQrcodeScanned();
        listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, UUID.randomUUID().toString().replace("-", ""));
        return true;
    }
}
