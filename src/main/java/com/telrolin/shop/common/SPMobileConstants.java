package com.telrolin.shop.common;

/**
 * App-wide constants: the shop server's address and the third-party platform keys.
 */
public class SPMobileConstants {

    /** The shop server; the system property shop.server points it elsewhere (tests, tries). */
    public static final String SERVER_HOST = "http://www.shop.example";

    public static final String pluginWeixinAppid = "wx0000000000000000";
    public static final String pluginWeixinSecret = "00000000000000000000000000000000";
    public static final String pluginQQAppid = "100000000";
    public static final String pluginQQSecret = "00000000000000000000000000000000";

    /** Head picture shown for a user who has none. */
    public static final String KEY_HEAD_PIC = "/public/images/icon_goods_thumb_empty_300.png";

    /**
     * The shop.server system property wins over SERVER_HOST when it is set.
     */
    public static String getBaseUrl() {
        return System.getProperty("shop.server", SERVER_HOST);
    }
}
