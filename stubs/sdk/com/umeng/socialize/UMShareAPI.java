/*
 * Stand-in for the UMeng social SDK's com.umeng.socialize.UMShareAPI. No platform app is reachable
 * here, so there is nothing to forward results to or release, and no platform app counts as
 * installed (third-party login reports that). The real SDK is not served here.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    /** Whether the platform's app is installed: never here. */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** Asks the platform for the user's info: its app is never installed here, so the listener hears that. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onError(media, 2, new Throwable(media.getShowWord() + "未安装"));
    }
}
