/*
 * Checks the two SDK entry points the manifest declares. A WeChat refresh broadcast must register
 * the app id with WXAPIFactory, and the Weibo request action must resolve to WBShareActivity. Both
 * callback activities must finish right after setup. No login or server data is used.
 */
package com.telrolin.shop.activity.common;

import android.content.Intent;

import com.telrolin.shop.WBShareActivity;
import com.telrolin.shop.common.SPMobileConstants;
import com.telrolin.shop.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK callbacks as WeChat and Weibo reach them through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallbackTest {

    @Test
    public void wechatRefreshRegistersTheAppAndCallbacksClose() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Idling the main looper lets the broadcast receiver run before the registration is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(WXAPIFactory.isRegistered(SPMobileConstants.pluginWeixinAppid));
        // setPackage limits resolution to this app's own activities.
        Intent weibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(weibo, 0).activityInfo.name.endsWith("WBShareActivity"));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WBShareActivity.class, weibo).setup().get().isFinishing());
    }
}
