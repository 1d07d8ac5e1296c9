/*
 * Stand-in for the UMeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (share platforms),
 * with only the platforms the app names. The real SDK is not served here.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("QQ"),
    QZONE("QQ空间"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String mShowWord;

    SHARE_MEDIA(String showWord) {
        mShowWord = showWord;
    }

    /** The platform's name as the share board shows it. */
    public String getShowWord() {
        return mShowWord;
    }
}
