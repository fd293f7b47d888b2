// Stand-in for Umeng's social login SDK (a sign-in service not rebuilt here).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Three platforms only; Umeng's enum has many more, such as WEIXIN and QZONE.
     */
    QQ, WEIXIN_FAVORITE, SINA
}
