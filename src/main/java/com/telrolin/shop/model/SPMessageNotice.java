package com.telrolin.shop.model;

import java.io.Serializable;

/**
 * One message type of the message center (0 通知, 1 活动, 2 物流): its unread count and its newest
 * message.
 */
public class SPMessageNotice implements SPModel, Serializable {

    private int type;
    private int noRead;
    private String sendTimeText;
    private String messageContent;

    @Override
    public String[] replaceKeyFromPropertyName() {
        // Only the three snake_case keys are renamed here; type is not listed, so it is read from
        // the key "type" as it stands.
        return new String[]{
                "noRead", "no_read",
                "sendTimeText", "send_time_text",
                "messageContent", "message_content"
        };
    }

    public int getType() {
        return type;
    }

    public int getNoRead() {
        return noRead;
    }

    public String getSendTimeText() {
        return sendTimeText;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
