// Stand-in for WeChat's QR sign-in SDK (a sign-in service not rebuilt here).
package com.tencent.mm.opensdk.diffdev;

public enum OAuthErrCode {
    /**
     * Only OK here; the real enum also has failure codes, such as timeouts and cancelling.
     */
    WechatAuth_Err_OK
}
