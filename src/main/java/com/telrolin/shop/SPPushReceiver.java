package com.telrolin.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrolin.shop.activity.common.SPPushMessageListActivity;

/**
 * 推送通知被点开: JPush's notification-opened broadcast (the manifest's only action for it) opens
 * the push message list.
 */
public class SPPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent listIntent = new Intent(context, SPPushMessageListActivity.class);
        // A receiver's context has no activity task, so starting an activity from it needs
        // NEW_TASK.
        listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(listIntent);
    }
}
