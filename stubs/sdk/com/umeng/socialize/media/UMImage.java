/*
 * Stand-in for the UMeng social SDK's com.umeng.socialize.media.UMImage (a share thumbnail from a
 * drawable resource or an image URL). The real SDK is not served here.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, int resId) {
        mResId = resId;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mResId = 0;
        mUrl = url;
    }
}
