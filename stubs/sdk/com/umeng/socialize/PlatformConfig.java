/*
 * Stand-in for the UMeng social SDK's com.umeng.socialize.PlatformConfig (platform keys). It
 * only keeps the keys. The real SDK is not served here.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static String qqAppId, qqAppKey, weixinAppId, weixinSecret;

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }
}
