/*
 * Stand-in for the UMeng social SDK's com.umeng.socialize.UMShareConfig: settings handed to
 * UMShareAPI.setShareConfig, which nothing here reads. The real SDK is not served here.
 */
package com.umeng.socialize;

public class UMShareConfig {

    /**
     * The flag is dropped here, unlike the SDK, which keeps it.
     */
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
