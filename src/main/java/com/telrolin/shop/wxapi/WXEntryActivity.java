/*
 * Weixin callback entry; all handling comes from the Umeng callback activity.
 */
package com.telrolin.shop.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
