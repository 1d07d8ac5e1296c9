package com.telrolin.shop.activity.common;

import com.telrolin.shop.activity.person.user.SPMessageListActivity;

/**
 * 推送消息: the user's messages of every type, as the message list shows them (opened without a
 * "message" extra). SPPushReceiver opens it when a push notification is tapped.
 */
public class SPPushMessageListActivity extends SPMessageListActivity {
}
