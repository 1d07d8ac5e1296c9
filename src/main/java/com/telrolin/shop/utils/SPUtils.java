package com.telrolin.shop.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.telrolin.shop.common.SPMobileConstants;

/**
 * Small helpers shared by the screens.
 */
public class SPUtils {

    /**
     * A full URL for a server path: a path that already starts with http stays as it is, any other
     * is joined to the server base. null or blank gives "".
     */
    public static String getTotalUrl(String path) {
        if (path == null || path.trim().length() == 0) {
            return "";
        }
        if (path.startsWith("http")) {
            return path;
        }
        String base = SPMobileConstants.getBaseUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The screen's width in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isPhoneLegal(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** The text with its first character (the ¥) and its last three (".00") drawn at px pixels. */
    public static SpannableString getFirstEndThreeCharScale(String text, float px) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan((int) px), 0, Math.min(1, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan((int) px), Math.max(0, text.length() - 3), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
