/*
 * Broadcast receiver that, for any intent it gets, creates a WeChat API handle for the context and
 * registers the app id from SPMobileConstants with it.
 */
package com.telrolin.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrolin.shop.common.SPMobileConstants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信注册
 */
public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp(SPMobileConstants.pluginWeixinAppid);
	}
}
