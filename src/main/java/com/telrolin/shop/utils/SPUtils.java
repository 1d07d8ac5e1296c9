package com.telrolin.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.telrolin.shop.SPMainActivity;
import com.telrolin.shop.activity.common.SPCommonWebActivity;
import com.telrolin.shop.activity.common.SPCustomActivity;
import com.telrolin.shop.activity.person.user.SPCouponCenterActivity;
import com.telrolin.shop.activity.shop.Bargain.SPBargainOrderActivity;
import com.telrolin.shop.activity.shop.SPBrandStreetActivity;
import com.telrolin.shop.activity.shop.SPDiscountActivity;
import com.telrolin.shop.activity.shop.SPFightGroupsActivity;
import com.telrolin.shop.activity.shop.SPFlashSaleActivity;
import com.telrolin.shop.activity.shop.SPGroupListActivity;
import com.telrolin.shop.activity.shop.SPProductDetailActivity;
import com.telrolin.shop.activity.shop.SPProductListActivity;
import com.telrolin.shop.common.SPMobileConstants;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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
        // Covers https as well.
        if (path.startsWith("http")) {
            return path;
        }
        String base = SPMobileConstants.getBaseUrl();
        // A trailing slash on the base and a leading slash on the path merge into one. A base
        // ending in "/" joined with "/img/a.jpg" or with "img/a.jpg" gives the same URL.
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The screen's width in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A text with its first character set to size px. */
    public static SpannableString getFirstCharScale(String text, float px) {
        // text must not be empty, since the span covers character 0.
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan((int) px), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** A price text (at least 3 characters) with its first character (the ¥) and its last three set to size px. */
    public static SpannableString getFirstEndThreeCharScale(String text, float px) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan((int) px), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For "¥128.00", "¥" and ".00" get size px while "128" keeps the view's size.
        span.setSpan(new AbsoluteSizeSpan((int) px), text.length() - 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Key mixed into every password hash; the server hashes the same way. */
    private static final String AUTH_CODE = "telrolin_shop";

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isPhoneLegal(String phone) {
        // matches() tests the whole string, so spaces or a "+86" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** An email address: name@domain.tld. */
    public static boolean isMail(String mail) {
        return mail != null && mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A password of 6 to 16 characters without spaces. */
    public static boolean checkPassword(String password) {
        // \S excludes every kind of whitespace, not only spaces.
        return password != null && password.matches("\\S{6,16}");
    }

    /** The password as the server keeps and compares it: md5 (hex) of AUTH_CODE + the text. */
    public static String md5WithAuthCode(String text) throws Exception {
        // Changing the key or the UTF-8 encoding makes every hash differ from the server's, and no
        // stored password would match.
        byte[] digest = MessageDigest.getInstance("MD5").digest((AUTH_CODE + text).getBytes("UTF-8"));
        // %032x restores the leading zeros BigInteger drops, so the hash is always 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The status the server answers when user_id and token no longer name a logged-in user. */
    public static boolean isTokenExpire(int status) {
        return status == -100;
    }

    /** A PHP time (seconds) as "yyyy-MM-dd HH:mm:ss". */
    public static String convertFullTimeFromPhpTime(long phpTime) {
        // Seconds become milliseconds, and the time is shown in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(phpTime * 1000));
    }

    /** A PHP time (seconds) in the pattern given, e.g. "yyyy年MM月dd日". */
    public static String convertFullTimeFromPhpTime(long phpTime, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(phpTime * 1000));
    }

    /** A PHP time (seconds) as "yyyy-MM-dd". */
    public static String getTimeFormPhpTime2(long phpTime) {
        return convertFullTimeFromPhpTime(phpTime, "yyyy-MM-dd");
    }

    /** A black-on-white QR code of the text, width x height pixels; null when it cannot be made. */
    public static Bitmap createQRImage(String text, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            // Row-major: pixel (x, y) sits at y * width + x.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            // Any failure in encoding or in making the bitmap gives null instead of an exception.
            return null;
        }
    }
    public static int dipToPx(Context context, int dp) {
        return SPCommonUtils.dip2px(context, dp);
    }

    /** A server time (seconds) in the pattern. */
    public static String getTimeFormPhpTime3(long time, String pattern) {
        // Gives the same output as convertFullTimeFromPhpTime(time, pattern).
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time * 1000));
    }

    /** The time from now to end (both in seconds) as {days, hours, minutes, seconds}; all 0 once end is reached. */
    public static Long[] getTimeCut(long now, long end) {
        long left = Math.max(0, end - now);
        // 90061 seconds left gives {1, 1, 1, 1}, that is 86400 + 3600 + 60 + 1.
        return new Long[]{left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60};
    }

    /**
     * The router of every configured tap (home entries, configured pages): urlType names the kind of
     * screen, appUrl its target (a goods id, category id, keyword, page id, link or tab index).
     * An unknown type does nothing.
     */
    public static void homeToPage(Activity activity, int urlType, String appUrl) {
        Intent intent = null;
        // Case order does not matter. Types 2 and 13 parse appUrl as an int and throw
        // NumberFormatException for other text. Types 1 and 4 pass it on as a string.
        switch (urlType) {
            case 1: intent = new Intent(activity, SPProductDetailActivity.class).putExtra("goodsID", appUrl); break;
            case 2: intent = new Intent(activity, SPProductListActivity.class).putExtra("category_id", Integer.parseInt(appUrl)); break;
            case 3: intent = new Intent(activity, SPProductListActivity.class).putExtra("searchKey", appUrl); break;
            case 5: intent = new Intent(activity, SPCommonWebActivity.class).putExtra("web_url", appUrl); break;
            case 6: intent = new Intent(activity, SPFlashSaleActivity.class); break;
            case 8: intent = new Intent(activity, SPGroupListActivity.class); break;
            case 9: intent = new Intent(activity, SPDiscountActivity.class); break;
            case 11: intent = new Intent(activity, SPBrandStreetActivity.class); break;
            case 12: intent = new Intent(activity, SPCouponCenterActivity.class); break;
            case 7: intent = new Intent(activity, SPFightGroupsActivity.class); break;
            case 10: intent = new Intent(activity, SPBargainOrderActivity.class); break;
            case 4: intent = new Intent(activity, SPCustomActivity.class).putExtra("id", appUrl); break;
            case 13: intent = new Intent(activity, SPMainActivity.class).putExtra("selectIndex", Integer.parseInt(appUrl)); break;
            default: break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
