/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface. No push service is reachable
 * here, so the device never gets a registration id. The real SDK is not served here.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The device's push registration id: "" while it is not registered (always, here). */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Page statistics when a screen shows: nothing to report to here. */
    public static void onResume(Context context) {
    }

    /** Page statistics when a screen hides: nothing to report to here. */
    public static void onPause(Context context) {
    }
}
