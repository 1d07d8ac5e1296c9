/*
 * Reports whether an activity's window has a display cutout, read from its decor view's root
 * insets. This only works on API 28 and later.
 */
package com.telrolin.shop.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.WindowInsets;

/**
 * Display-cutout (notch) checks for Android P and later.
 */
public class SPAdjueAndroidP {

    @TargetApi(28)
    public static boolean hasNotchScreen(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        // The root insets are null while the view is not attached, and that reads as no notch.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
